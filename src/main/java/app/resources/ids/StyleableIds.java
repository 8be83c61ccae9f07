/*
 * Declares 391 int position constants, each between 0 and 123, followed by 79 int arrays of
 * attribute ids, and computes nothing at run time. The two halves meet only in caller code, which
 * reads an entry as array[constant]. A position is valid only when it is below that array's
 * length; otherwise Java throws ArrayIndexOutOfBoundsException. Every non-empty array lists its
 * ids in ascending order, so ids near 16.8 million always come before ids above 2.13 billion. Many
 * constants share the same position value, so a constant's value alone does not tie it to any one
 * array.
 */
package app.resources.ids;

/**
 * Styleable attribute id arrays and the attribute index constants used with them.
 */
public final class StyleableIds {

    /**
     * Every ATTR_ field is a compile-time constant, so javac copies its number into each class
     * that reads it. Changing a value here has no effect on already compiled callers until they
     * are rebuilt as well. The number is a position, not an id: 0 selects the first entry of
     * whatever array it is applied to, for example 2130968665 from ATTRS_1 or 16842931 from
     * ATTRS_2.
     */
    public static final int ATTR_1 = 0;
    /**
     * The constants are not listed in value order: this one is 5 while the next four cover 1 to 4.
     * Renumbering them to follow their order in the list would change which entry callers read
     * from their arrays.
     */
    public static final int ATTR_2 = 5;
    public static final int ATTR_3 = 2;
    public static final int ATTR_4 = 1;
    public static final int ATTR_5 = 3;
    public static final int ATTR_6 = 4;
    public static final int ATTR_7 = 7;
    public static final int ATTR_8 = 6;
    public static final int ATTR_9 = 8;
    public static final int ATTR_10 = 14;
    public static final int ATTR_11 = 13;
    public static final int ATTR_12 = 15;
    public static final int ATTR_13 = 16;
    /**
     * 28 is the last valid position of a 29-entry array such as ATTRS_1, where it reads
     * 2130970269. The nearby values 32 (ATTR_25) and 33 (ATTR_29) lie past the end of that array
     * and need one of at least 34 entries.
     */
    public static final int ATTR_14 = 28;
    public static final int ATTR_15 = 20;
    public static final int ATTR_16 = 17;
    public static final int ATTR_17 = 18;
    public static final int ATTR_18 = 19;
    public static final int ATTR_19 = 21;
    public static final int ATTR_20 = 22;
    public static final int ATTR_21 = 24;
    public static final int ATTR_22 = 23;
    public static final int ATTR_23 = 25;
    public static final int ATTR_24 = 26;
    public static final int ATTR_25 = 32;
    public static final int ATTR_26 = 30;
    public static final int ATTR_27 = 29;
    public static final int ATTR_28 = 31;
    public static final int ATTR_29 = 33;
    /**
     * Values jump from 33 straight to 54 here, and a position of 54 only fits an array with at
     * least 55 entries. Of the arrays below, just ATTRS_15, ATTRS_20, ATTRS_21, ATTRS_24, ATTRS_25
     * and ATTRS_41 are that long; every other one holds 30 ids or fewer.
     */
    public static final int ATTR_30 = 54;
    public static final int ATTR_31 = 55;
    public static final int ATTR_32 = 56;
    public static final int ATTR_33 = 57;
    public static final int ATTR_34 = 58;
    public static final int ATTR_35 = 59;
    public static final int ATTR_36 = 60;
    public static final int ATTR_37 = 61;
    public static final int ATTR_38 = 62;
    public static final int ATTR_39 = 63;
    public static final int ATTR_40 = 65;
    public static final int ATTR_41 = 64;
    public static final int ATTR_42 = 66;
    public static final int ATTR_43 = 67;
    /**
     * 48 breaks the rising run around it, with 67 just before and 76 just after, which is another
     * case where declaration order says nothing about the value.
     */
    public static final int ATTR_44 = 48;
    /**
     * 76 is one past the last position of the 76-entry ATTRS_41, whose positions run 0 to 75. This
     * value therefore stays in bounds only for ATTRS_15, ATTRS_20, ATTRS_21, ATTRS_24 and
     * ATTRS_25.
     */
    public static final int ATTR_45 = 76;
    /**
     * Holds 1, the same number as ATTR_4. Equal values read the same slot only when both constants
     * are applied to the same array; against different arrays they pick unrelated ids.
     */
    public static final int ATTR_46 = 1;
    /**
     * 99 needs at least 100 entries, which the same five arrays have (127, 124, 115, 108 and 122
     * ids). In ATTRS_15 it reads 2130970055.
     */
    public static final int ATTR_47 = 99;
    public static final int ATTR_48 = 90;
    public static final int ATTR_49 = 87;
    public static final int ATTR_50 = 88;
    public static final int ATTR_51 = 89;
    public static final int ATTR_52 = 92;
    public static final int ATTR_53 = 91;
    public static final int ATTR_54 = 93;
    public static final int ATTR_55 = 94;
    public static final int ATTR_56 = 95;
    public static final int ATTR_57 = 97;
    public static final int ATTR_58 = 98;
    public static final int ATTR_59 = 107;
    public static final int ATTR_60 = 104;
    public static final int ATTR_61 = 100;
    public static final int ATTR_62 = 105;
    public static final int ATTR_63 = 109;
    public static final int ATTR_64 = 108;
    public static final int ATTR_65 = 111;
    public static final int ATTR_66 = 112;
    public static final int ATTR_67 = 114;
    public static final int ATTR_68 = 113;
    public static final int ATTR_69 = 116;
    public static final int ATTR_70 = 96;
    public static final int ATTR_71 = 120;
    public static final int ATTR_72 = 117;
    public static final int ATTR_73 = 118;
    public static final int ATTR_74 = 119;
    public static final int ATTR_75 = 102;
    /**
     * 121 needs 122 or more ids, so only ATTRS_15, ATTRS_20 and ATTRS_25 reach it. ATTRS_25 has
     * exactly 122 ids, which makes 121 its final position, reading 2130970300; in ATTRS_15 the
     * same position reads 2130970340.
     */
    public static final int ATTR_76 = 121;
    public static final int ATTR_77 = 122;
    /**
     * 123 is the largest position value in the class. Only ATTRS_15 (127 ids) and ATTRS_20 (124
     * ids) reach it, reading 2130970342 and 2130970326 respectively; the latter is that array's
     * last entry.
     */
    public static final int ATTR_78 = 123;
    public static final int ATTR_79 = 101;
    /**
     * Values drop from 101 back to 0 here. The same kind of reset happens again at ATTR_139,
     * ATTR_256, ATTR_270 and ATTR_328, so a block of related constants cannot be told apart by
     * value ranges alone.
     */
    public static final int ATTR_80 = 0;
    public static final int ATTR_81 = 34;
    public static final int ATTR_82 = 17;
    public static final int ATTR_83 = 15;
    public static final int ATTR_84 = 2;
    public static final int ATTR_85 = 16;
    public static final int ATTR_86 = 6;
    public static final int ATTR_87 = 22;
    public static final int ATTR_88 = 18;
    public static final int ATTR_89 = 4;
    public static final int ATTR_90 = 25;
    public static final int ATTR_91 = 26;
    public static final int ATTR_92 = 27;
    /**
     * 106 needs an array of at least 107 ids. By contrast, its neighbours ATTR_92 = 27 and ATTR_94
     * = 35 also fit far shorter arrays, such as the 30-entry ATTRS_71 or the 76-entry ATTRS_41
     * respectively.
     */
    public static final int ATTR_93 = 106;
    public static final int ATTR_94 = 35;
    public static final int ATTR_95 = 19;
    public static final int ATTR_96 = 37;
    public static final int ATTR_97 = 38;
    public static final int ATTR_98 = 86;
    public static final int ATTR_99 = 39;
    public static final int ATTR_100 = 40;
    public static final int ATTR_101 = 44;
    public static final int ATTR_102 = 14;
    public static final int ATTR_103 = 41;
    public static final int ATTR_104 = 42;
    public static final int ATTR_105 = 43;
    public static final int ATTR_106 = 3;
    public static final int ATTR_107 = 45;
    public static final int ATTR_108 = 46;
    public static final int ATTR_109 = 5;
    public static final int ATTR_110 = 47;
    public static final int ATTR_111 = 48;
    public static final int ATTR_112 = 49;
    public static final int ATTR_113 = 51;
    public static final int ATTR_114 = 50;
    public static final int ATTR_115 = 52;
    public static final int ATTR_116 = 53;
    public static final int ATTR_117 = 56;
    public static final int ATTR_118 = 55;
    public static final int ATTR_119 = 57;
    public static final int ATTR_120 = 58;
    public static final int ATTR_121 = 60;
    public static final int ATTR_122 = 59;
    public static final int ATTR_123 = 61;
    public static final int ATTR_124 = 62;
    public static final int ATTR_125 = 35;
    public static final int ATTR_126 = 63;
    public static final int ATTR_127 = 68;
    public static final int ATTR_128 = 65;
    public static final int ATTR_129 = 64;
    public static final int ATTR_130 = 66;
    public static final int ATTR_131 = 67;
    public static final int ATTR_132 = 70;
    public static final int ATTR_133 = 69;
    public static final int ATTR_134 = 71;
    public static final int ATTR_135 = 73;
    public static final int ATTR_136 = 72;
    public static final int ATTR_137 = 74;
    public static final int ATTR_138 = 75;
    public static final int ATTR_139 = 0;
    /**
     * 91 is followed by 82, 80 and 77, so values in this stretch fall and rise without a pattern,
     * and each one has to be checked against its array's length on its own. 91 already needs 92 or
     * more ids, which only the five largest arrays provide.
     */
    public static final int ATTR_140 = 91;
    public static final int ATTR_141 = 82;
    public static final int ATTR_142 = 80;
    public static final int ATTR_143 = 77;
    public static final int ATTR_144 = 81;
    public static final int ATTR_145 = 83;
    public static final int ATTR_146 = 85;
    public static final int ATTR_147 = 86;
    public static final int ATTR_148 = 88;
    public static final int ATTR_149 = 87;
    public static final int ATTR_150 = 89;
    public static final int ATTR_151 = 70;
    public static final int ATTR_152 = 93;
    public static final int ATTR_153 = 92;
    public static final int ATTR_154 = 94;
    public static final int ATTR_155 = 95;
    public static final int ATTR_156 = 98;
    public static final int ATTR_157 = 96;
    public static final int ATTR_158 = 99;
    public static final int ATTR_159 = 100;
    public static final int ATTR_160 = 103;
    public static final int ATTR_161 = 101;
    public static final int ATTR_162 = 104;
    public static final int ATTR_163 = 105;
    public static final int ATTR_164 = 111;
    public static final int ATTR_165 = 108;
    public static final int ATTR_166 = 106;
    public static final int ATTR_167 = 109;
    public static final int ATTR_168 = 110;
    public static final int ATTR_169 = 112;
    public static final int ATTR_170 = 113;
    public static final int ATTR_171 = 114;
    /**
     * 17 comes just before 4, 1, 2 and 3. Small positions like these fit most arrays here, so a
     * constant applied to the wrong array usually reads a wrong id without throwing.
     */
    public static final int ATTR_172 = 17;
    public static final int ATTR_173 = 4;
    public static final int ATTR_174 = 1;
    public static final int ATTR_175 = 2;
    public static final int ATTR_176 = 3;
    public static final int ATTR_177 = 6;
    public static final int ATTR_178 = 5;
    public static final int ATTR_179 = 7;
    public static final int ATTR_180 = 13;
    public static final int ATTR_181 = 8;
    public static final int ATTR_182 = 14;
    public static final int ATTR_183 = 15;
    public static final int ATTR_184 = 22;
    public static final int ATTR_185 = 19;
    public static final int ATTR_186 = 18;
    public static final int ATTR_187 = 20;
    public static final int ATTR_188 = 24;
    public static final int ATTR_189 = 23;
    public static final int ATTR_190 = 25;
    public static final int ATTR_191 = 29;
    public static final int ATTR_192 = 28;
    public static final int ATTR_193 = 30;
    public static final int ATTR_194 = 31;
    public static final int ATTR_195 = 32;
    public static final int ATTR_196 = 33;
    public static final int ATTR_197 = 68;
    public static final int ATTR_198 = 71;
    public static final int ATTR_199 = 55;
    public static final int ATTR_200 = 54;
    public static final int ATTR_201 = 56;
    public static final int ATTR_202 = 58;
    public static final int ATTR_203 = 57;
    public static final int ATTR_204 = 59;
    public static final int ATTR_205 = 64;
    public static final int ATTR_206 = 60;
    public static final int ATTR_207 = 65;
    public static final int ATTR_208 = 66;
    public static final int ATTR_209 = 72;
    public static final int ATTR_210 = 70;
    public static final int ATTR_211 = 69;
    public static final int ATTR_212 = 71;
    public static final int ATTR_213 = 74;
    public static final int ATTR_214 = 73;
    public static final int ATTR_215 = 75;
    public static final int ATTR_216 = 76;
    public static final int ATTR_217 = 78;
    public static final int ATTR_218 = 77;
    public static final int ATTR_219 = 34;
    public static final int ATTR_220 = 79;
    /**
     * 72 again, the same value as ATTR_209 a few declarations earlier, just as ATTR_198 and
     * ATTR_212 both hold 71. Each constant is still its own public name, so callers may refer to
     * either one.
     */
    public static final int ATTR_221 = 72;
    public static final int ATTR_222 = 81;
    public static final int ATTR_223 = 80;
    public static final int ATTR_224 = 82;
    public static final int ATTR_225 = 83;
    public static final int ATTR_226 = 87;
    public static final int ATTR_227 = 85;
    public static final int ATTR_228 = 88;
    public static final int ATTR_229 = 89;
    public static final int ATTR_230 = 91;
    public static final int ATTR_231 = 92;
    /**
     * Drops to 8 amid values around 100. That position is valid in any array with nine or more
     * ids.
     */
    public static final int ATTR_232 = 8;
    public static final int ATTR_233 = 107;
    public static final int ATTR_234 = 100;
    public static final int ATTR_235 = 95;
    public static final int ATTR_236 = 94;
    public static final int ATTR_237 = 96;
    public static final int ATTR_238 = 97;
    public static final int ATTR_239 = 101;
    public static final int ATTR_240 = 102;
    public static final int ATTR_241 = 104;
    public static final int ATTR_242 = 103;
    public static final int ATTR_243 = 105;
    public static final int ATTR_244 = 106;
    public static final int ATTR_245 = 73;
    public static final int ATTR_246 = 15;
    public static final int ATTR_247 = 16;
    public static final int ATTR_248 = 18;
    public static final int ATTR_249 = 17;
    public static final int ATTR_250 = 19;
    public static final int ATTR_251 = 20;
    public static final int ATTR_252 = 22;
    public static final int ATTR_253 = 21;
    public static final int ATTR_254 = 23;
    public static final int ATTR_255 = 24;
    public static final int ATTR_256 = 0;
    public static final int ATTR_257 = 27;
    public static final int ATTR_258 = 28;
    public static final int ATTR_259 = 2;
    public static final int ATTR_260 = 1;
    public static final int ATTR_261 = 3;
    public static final int ATTR_262 = 4;
    public static final int ATTR_263 = 6;
    public static final int ATTR_264 = 5;
    public static final int ATTR_265 = 7;
    public static final int ATTR_266 = 10;
    public static final int ATTR_267 = 77;
    public static final int ATTR_268 = 76;
    /**
     * 107 needs at least 108 ids, and all five large arrays have that many. In ATTRS_24, which has
     * exactly 108 ids, it is the final position and reads 2130970326.
     */
    public static final int ATTR_269 = 107;
    public static final int ATTR_270 = 0;
    public static final int ATTR_271 = 1;
    public static final int ATTR_272 = 3;
    public static final int ATTR_273 = 2;
    public static final int ATTR_274 = 4;
    public static final int ATTR_275 = 5;
    public static final int ATTR_276 = 79;
    public static final int ATTR_277 = 6;
    public static final int ATTR_278 = 7;
    public static final int ATTR_279 = 19;
    public static final int ATTR_280 = 9;
    /**
     * Holds 9, equal to the constant just before it, so the two read the same slot whenever they
     * are applied to the same array.
     */
    public static final int ATTR_281 = 9;
    public static final int ATTR_282 = 8;
    public static final int ATTR_283 = 12;
    public static final int ATTR_284 = 11;
    public static final int ATTR_285 = 10;
    public static final int ATTR_286 = 13;
    public static final int ATTR_287 = 16;
    public static final int ATTR_288 = 15;
    public static final int ATTR_289 = 17;
    public static final int ATTR_290 = 26;
    public static final int ATTR_291 = 23;
    public static final int ATTR_292 = 22;
    public static final int ATTR_293 = 24;
    public static final int ATTR_294 = 25;
    public static final int ATTR_295 = 28;
    public static final int ATTR_296 = 27;
    public static final int ATTR_297 = 29;
    public static final int ATTR_298 = 31;
    public static final int ATTR_299 = 30;
    public static final int ATTR_300 = 32;
    public static final int ATTR_301 = 33;
    public static final int ATTR_302 = 74;
    public static final int ATTR_303 = 38;
    public static final int ATTR_304 = 34;
    public static final int ATTR_305 = 39;
    public static final int ATTR_306 = 40;
    public static final int ATTR_307 = 41;
    public static final int ATTR_308 = 42;
    public static final int ATTR_309 = 43;
    public static final int ATTR_310 = 45;
    public static final int ATTR_311 = 44;
    public static final int ATTR_312 = 46;
    public static final int ATTR_313 = 47;
    public static final int ATTR_314 = 65;
    public static final int ATTR_315 = 52;
    public static final int ATTR_316 = 49;
    public static final int ATTR_317 = 50;
    public static final int ATTR_318 = 51;
    public static final int ATTR_319 = 53;
    public static final int ATTR_320 = 55;
    public static final int ATTR_321 = 61;
    public static final int ATTR_322 = 60;
    public static final int ATTR_323 = 64;
    public static final int ATTR_324 = 69;
    public static final int ATTR_325 = 66;
    public static final int ATTR_326 = 68;
    public static final int ATTR_327 = 71;
    public static final int ATTR_328 = 0;
    /**
     * 90 sits between 0 and 1, and small and large values alternate in this stretch. An array that
     * fits ATTR_328 and ATTR_330 may still be too short for this one, which needs 91 or more ids.
     */
    public static final int ATTR_329 = 90;
    public static final int ATTR_330 = 1;
    public static final int ATTR_331 = 85;
    public static final int ATTR_332 = 2;
    public static final int ATTR_333 = 5;
    public static final int ATTR_334 = 7;
    public static final int ATTR_335 = 6;
    public static final int ATTR_336 = 8;
    public static final int ATTR_337 = 9;
    public static final int ATTR_338 = 1;
    public static final int ATTR_339 = 0;
    public static final int ATTR_340 = 1;
    public static final int ATTR_341 = 0;
    public static final int ATTR_342 = 4;
    public static final int ATTR_343 = 0;
    public static final int ATTR_344 = 1;
    public static final int ATTR_345 = 3;
    /**
     * 18 is the largest value among the 24 constants ATTR_338 to ATTR_361, so each of them is in
     * bounds for any array of 19 or more ids, such as ATTRS_33.
     */
    public static final int ATTR_346 = 18;
    public static final int ATTR_347 = 1;
    public static final int ATTR_348 = 0;
    public static final int ATTR_349 = 3;
    public static final int ATTR_350 = 4;
    public static final int ATTR_351 = 10;
    public static final int ATTR_352 = 7;
    public static final int ATTR_353 = 8;
    public static final int ATTR_354 = 9;
    public static final int ATTR_355 = 11;
    public static final int ATTR_356 = 0;
    public static final int ATTR_357 = 3;
    public static final int ATTR_358 = 1;
    public static final int ATTR_359 = 4;
    public static final int ATTR_360 = 5;
    public static final int ATTR_361 = 4;
    /**
     * After the small values above, 78 needs at least 79 ids. ATTRS_41 stops at 76, so this is in
     * bounds only for the five largest arrays.
     */
    public static final int ATTR_362 = 78;
    public static final int ATTR_363 = 83;
    public static final int ATTR_364 = 81;
    public static final int ATTR_365 = 82;
    public static final int ATTR_366 = 67;
    public static final int ATTR_367 = 36;
    public static final int ATTR_368 = 68;
    public static final int ATTR_369 = 56;
    public static final int ATTR_370 = 54;
    public static final int ATTR_371 = 21;
    public static final int ATTR_372 = 3;
    public static final int ATTR_373 = 67;
    public static final int ATTR_374 = 2;
    public static final int ATTR_375 = 78;
    public static final int ATTR_376 = 79;
    public static final int ATTR_377 = 80;
    public static final int ATTR_378 = 62;
    public static final int ATTR_379 = 84;
    public static final int ATTR_380 = 26;
    public static final int ATTR_381 = 75;
    public static final int ATTR_382 = 90;
    public static final int ATTR_383 = 98;
    public static final int ATTR_384 = 16;
    public static final int ATTR_385 = 97;
    public static final int ATTR_386 = 84;
    public static final int ATTR_387 = 102;
    public static final int ATTR_388 = 2;
    public static final int ATTR_389 = 69;
    public static final int ATTR_390 = 6;
    /**
     * 54 again needs an array of 55 or more ids. ATTRS_41 is the shortest such array, and its
     * position 54 reads 2130969604.
     */
    public static final int ATTR_391 = 54;

    /**
     * Twenty-nine ids, so valid positions are 0 to 28. It shares its first two entries, 2130968665
     * and 2130968672, with ATTRS_5 at positions 0 and 1. From position 2 on the two diverge
     * (2130968673 here, 2130968896 there), so a position that is right for one array is not
     * automatically right for the other.
     */
    public static final int[] ATTRS_1 = {
            2130968665,
            2130968672,
            2130968673,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969169,
            2130969209,
            2130969210,
            2130969246,
            2130969443,
            2130969451,
            2130969460,
            2130969461,
            2130969466,
            2130969494,
            2130969525,
            2130969657,
            2130969804,
            2130969900,
            2130969920,
            2130969921,
            2130970103,
            2130970107,
            2130970255,
            2130970269
    };
    /**
     * Single-entry arrays like this one accept only position 0; any constant above 0 applied to it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_2 = {16842931};
    public static final int[] ATTRS_3 = {16843071};
    /**
     * An empty array: its length is 0, so a loop over it does nothing, but any indexed read, even
     * at position 0, throws. ATTRS_35, ATTRS_36 and ATTRS_37 are empty in the same way.
     */
    public static final int[] ATTRS_4 = {};
    public static final int[] ATTRS_5 = {
            2130968665,
            2130968672,
            2130968896,
            2130969443,
            2130970107,
            2130970269
    };
    /**
     * Two ids, at positions 0 and 1. Inserting an id into the middle of any array here shifts
     * every later entry up by one, so a position a caller already uses for one of those later
     * entries would then read a different id.
     */
    public static final int[] ATTRS_6 = {2130969278, 2130969505};
    /**
     * Eight ids, with one below 17 million (16842994 at position 0) and seven above 2.13 billion
     * at positions 1 to 7. The ascending order keeps the smaller kind first.
     */
    public static final int[] ATTRS_7 = {
            16842994,
            2130968755,
            2130968758,
            2130969645,
            2130969646,
            2130969800,
            2130970021,
            2130970041
    };
    /**
     * Holds exactly the same six ids in the same order as ATTRS_65. They are separate array
     * objects, so a change to the contents of one leaves the other as it is.
     */
    public static final int[] ATTRS_8 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * 16843161 is at position 1 here but at position 0 in ATTRS_10 and ATTRS_66, so the position
     * that reads it depends on which of the three arrays is used.
     */
    public static final int[] ATTRS_9 = {16842960, 16843161};
    /**
     * Four ids; 16843849 to 16843851 are consecutive, so positions 1 to 3 read 16843848 plus the
     * position.
     */
    public static final int[] ATTRS_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * One id below 17 million at position 0, then three above 2.13 billion; 2130970252 and
     * 2130970253 are consecutive at positions 2 and 3.
     */
    public static final int[] ATTRS_11 = {
            16843033,
            2130970067,
            2130970252,
            2130970253
    };
    /**
     * Its last three ids, 2130970245 to 2130970247, are consecutive, so positions 1 to 3 read
     * 2130970244 plus the position.
     */
    public static final int[] ATTRS_12 = {
            16843074,
            2130970245,
            2130970246,
            2130970247
    };
    /**
     * Seven ids with 16842804 at position 0, the same first id as ATTRS_14 and ATTRS_62. Positions
     * 1 to 4 read the consecutive run 16843117 to 16843120.
     */
    public static final int[] ATTRS_13 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * Twenty-two ids, positions 0 to 21. Its ids 2130969361, 2130969374, 2130970158 and 2130970213
     * are also the last four of ATTRS_69. There they sit at positions 12 to 15, but here at 16,
     * 17, 20 and 21.
     */
    public static final int[] ATTRS_14 = {
            16842804,
            2130968658,
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969230,
            2130969231,
            2130969232,
            2130969233,
            2130969250,
            2130969317,
            2130969361,
            2130969374,
            2130969554,
            2130969637,
            2130970158,
            2130970213
    };
    /**
     * The longest array, with 127 ids at positions 0 to 126. Positions 2 to 14 read 2130968576
     * plus the position, but the run skips 2130968591 (which ATTRS_46 holds). So positions 15 to
     * 33 read 2130968577 plus the position; for example, 33 reads 2130968610. A position therefore
     * cannot be computed from an id; it has to be counted in the array.
     */
    public static final int[] ATTRS_15 = {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968616,
            2130968625,
            2130968626,
            2130968627,
            2130968628,
            2130968656,
            2130968716,
            2130968747,
            2130968748,
            2130968749,
            2130968750,
            2130968751,
            2130968760,
            2130968761,
            2130968839,
            2130968850,
            2130968910,
            2130968911,
            2130968914,
            2130968922,
            2130968923,
            2130968924,
            2130968928,
            2130968992,
            2130968994,
            2130969024,
            2130969139,
            2130969200,
            2130969205,
            2130969206,
            2130969212,
            2130969217,
            2130969237,
            2130969238,
            2130969242,
            2130969243,
            2130969245,
            2130969460,
            2130969482,
            2130969641,
            2130969642,
            2130969643,
            2130969644,
            2130969647,
            2130969648,
            2130969649,
            2130969650,
            2130969651,
            2130969652,
            2130969653,
            2130969654,
            2130969655,
            2130969847,
            2130969848,
            2130969849,
            2130969899,
            2130969901,
            2130969928,
            2130969930,
            2130969931,
            2130969932,
            2130969984,
            2130969990,
            2130969992,
            2130969993,
            2130970055,
            2130970056,
            2130970121,
            2130970181,
            2130970183,
            2130970184,
            2130970185,
            2130970187,
            2130970188,
            2130970189,
            2130970190,
            2130970201,
            2130970202,
            2130970272,
            2130970273,
            2130970275,
            2130970276,
            2130970321,
            2130970336,
            2130970337,
            2130970338,
            2130970339,
            2130970340,
            2130970341,
            2130970342,
            2130970343,
            2130970344,
            2130970345
    };
    public static final int[] ATTRS_16 = {2130968632};
    /**
     * Ten consecutive ids, so position p reads 2130968775 + p, and the last position, 9, reads
     * 2130968784.
     */
    public static final int[] ATTRS_17 = {
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130968780,
            2130968781,
            2130968782,
            2130968783,
            2130968784
    };
    /**
     * Five ids, three below 17 million and then two above 2.13 billion. 16843551 is at position 1
     * here, at 13 in ATTRS_20, and at 0 in ATTRS_33, ATTRS_34 and ATTRS_39.
     */
    public static final int[] ATTRS_18 = {
            16843173,
            16843551,
            16844359,
            2130968633,
            2130969550
    };
    public static final int[] ATTRS_19 = {
            16843015,
            2130968752,
            2130968762,
            2130968763
    };
    /**
     * 124 ids, positions 0 to 123. It shares long stretches with ATTRS_24 and ATTRS_25, but not
     * position for position. For example, 2130969224 is at position 35 here, at 34 in ATTRS_24
     * (which lacks 2130969120), and at 39 in ATTRS_25 (which adds 16843189 and 16843190 early on).
     */
    public static final int[] ATTRS_20 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968637,
            2130968640,
            2130968695,
            2130968696,
            2130968697,
            2130968834,
            2130969119,
            2130969120,
            2130969224,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969347,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969437,
            2130969565,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969570,
            2130969571,
            2130969572,
            2130969573,
            2130969574,
            2130969575,
            2130969576,
            2130969577,
            2130969578,
            2130969579,
            2130969580,
            2130969581,
            2130969582,
            2130969583,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590,
            2130969591,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969623,
            2130969629,
            2130969794,
            2130969795,
            2130969855,
            2130969865,
            2130969897,
            2130969922,
            2130969923,
            2130969924,
            2130970296,
            2130970298,
            2130970300,
            2130970326
    };
    /**
     * 115 ids, positions 0 to 114. Compared with ATTRS_20 it adds five small ids, 16842965 to
     * 16842969, at positions 1 to 5, so ids common to both sit further along here; for example,
     * 16842972 is at position 6 here and at 2 in ATTRS_20.
     */
    public static final int[] ATTRS_21 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968695,
            2130968696,
            2130968697,
            2130968834,
            2130968877,
            2130968878,
            2130968879,
            2130968880,
            2130968881,
            2130969116,
            2130969119,
            2130969120,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969347,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969437,
            2130969557,
            2130969565,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969570,
            2130969571,
            2130969572,
            2130969573,
            2130969574,
            2130969575,
            2130969576,
            2130969577,
            2130969578,
            2130969579,
            2130969580,
            2130969581,
            2130969582,
            2130969583,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590,
            2130969591,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969623,
            2130969624,
            2130969629
    };
    /**
     * Four consecutive ids, so positions 0 to 3 read 2130969933 plus the position.
     */
    public static final int[] ATTRS_22 = {
            2130969933,
            2130969934,
            2130969935,
            2130969936
    };
    public static final int[] ATTRS_23 = {2130969122, 2130969870};
    /**
     * 108 ids, positions 0 to 107. It matches ATTRS_20 up to 2130969119 at position 33, then omits
     * 2130969120 and several later ids of ATTRS_20 while adding only 2130969796. As a result,
     * every id shared past that point sits at a lower position here; 2130969224, for example, is
     * at 34 here and at 35 there.
     */
    public static final int[] ATTRS_24 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968637,
            2130968640,
            2130968695,
            2130968696,
            2130968697,
            2130968834,
            2130969119,
            2130969224,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969347,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969437,
            2130969565,
            2130969566,
            2130969567,
            2130969571,
            2130969575,
            2130969576,
            2130969577,
            2130969580,
            2130969581,
            2130969582,
            2130969583,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590,
            2130969591,
            2130969594,
            2130969599,
            2130969600,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969623,
            2130969629,
            2130969794,
            2130969795,
            2130969796,
            2130969855,
            2130969865,
            2130969897,
            2130969922,
            2130969923,
            2130969924,
            2130970296,
            2130970298,
            2130970300,
            2130970326
    };
    /**
     * 122 ids, positions 0 to 121. 16843189 and 16843190 at positions 13 and 14 push the shared
     * ids that follow them further along than in ATTRS_20; for example, 16843551 is at 15 here and
     * at 13 there.
     */
    public static final int[] ATTRS_25 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968637,
            2130968640,
            2130968695,
            2130968696,
            2130968697,
            2130968834,
            2130969115,
            2130969119,
            2130969120,
            2130969195,
            2130969224,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969347,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969437,
            2130969565,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969570,
            2130969571,
            2130969572,
            2130969573,
            2130969574,
            2130969575,
            2130969576,
            2130969577,
            2130969578,
            2130969579,
            2130969580,
            2130969581,
            2130969582,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590,
            2130969591,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969623,
            2130969629,
            2130969794,
            2130969795,
            2130969855,
            2130969865,
            2130969897,
            2130969924,
            2130970298,
            2130970300
    };
    /**
     * Eleven ids. Positions 1 to 6 read the consecutive run 2130969163 to 2130969168; position 7
     * then reads 2130969170, because 2130969169 is absent here although ATTRS_1 holds it.
     */
    public static final int[] ATTRS_26 = {
            2130968654,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969170,
            2130969171,
            2130969172,
            2130969741
    };
    public static final int[] ATTRS_27 = {
            2130968650,
            2130968652,
            2130968692,
            2130968909,
            2130969229,
            2130969383,
            2130970054,
            2130970226
    };
    /**
     * Seven consecutive ids, so position p reads 2130969362 + p, up to 2130969368 at position 6.
     */
    public static final int[] ATTRS_28 = {
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368
    };
    /**
     * Ten ids, with five below 17 million at positions 0 to 4 and five above 2.13 billion at 5 to
     * 9. 2130969374 at position 7 also appears in ATTRS_14 at position 17 and in ATTRS_69 at
     * position 13.
     */
    public static final int[] ATTRS_29 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969356,
            2130969373,
            2130969374,
            2130969375,
            2130970305
    };
    /**
     * Twelve ids, all below 17 million. Positions 2 to 5 read the consecutive 16843169 to
     * 16843172, and positions 8 to 11 read the consecutive 16844048 to 16844051.
     */
    public static final int[] ATTRS_30 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    /**
     * Two ids; 16843173 at position 0 is also the first id of ATTRS_18.
     */
    public static final int[] ATTRS_31 = {16843173, 16844052};
    /**
     * Fourteen ids, all above 2.13 billion; positions 5 to 8 read the consecutive 2130969489 to
     * 2130969492.
     */
    public static final int[] ATTRS_32 = {
            2130968635,
            2130968712,
            2130968734,
            2130969138,
            2130969160,
            2130969489,
            2130969490,
            2130969491,
            2130969492,
            2130969835,
            2130969955,
            2130969956,
            2130969965,
            2130970328
    };
    /**
     * Nineteen ids, starting with the unbroken run 16843551 to 16843560 at positions 0 to 9.
     * ATTRS_72 holds the same run without 16843551, so each id of the run sits one position lower
     * there; 16843560, for example, is at 9 here and at 8 there. 2130970296 is at 16 here and at
     * 11 there.
     */
    public static final int[] ATTRS_33 = {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969162,
            2130969380,
            2130969794,
            2130969796,
            2130970296,
            2130970298,
            2130970300
    };
    /**
     * Twenty-one ids. It matches ATTRS_39 at positions 0 to 15 and differs only at the end:
     * positions 16 to 20 read 2130970330 to 2130970334 here but 2130970329 to 2130970333 there.
     * Reading position 16 from the wrong one of the two therefore yields a neighbouring id rather
     * than an error. Unlike ATTRS_33, it skips 16843552 and 16843553.
     */
    public static final int[] ATTRS_34 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969162,
            2130969380,
            2130969794,
            2130969796,
            2130970298,
            2130970300,
            2130970330,
            2130970331,
            2130970332,
            2130970333,
            2130970334
    };
    /**
     * Another empty array; with length 0, no position at all is in bounds.
     */
    public static final int[] ATTRS_35 = {};
    public static final int[] ATTRS_36 = {};
    public static final int[] ATTRS_37 = {};
    /**
     * Twelve ids, all above 2.13 billion; positions 6 to 9 read the consecutive 2130969858 to
     * 2130969861.
     */
    public static final int[] ATTRS_38 = {
            2130969162,
            2130969224,
            2130969380,
            2130969547,
            2130969796,
            2130969855,
            2130969858,
            2130969859,
            2130969860,
            2130969861,
            2130970045,
            2130970298
    };
    public static final int[] ATTRS_39 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969162,
            2130969380,
            2130969794,
            2130969796,
            2130970298,
            2130970300,
            2130970329,
            2130970330,
            2130970331,
            2130970332,
            2130970333
    };
    /**
     * Thirteen ids; the last three, 2130970323 to 2130970325, are consecutive at positions 10 to
     * 12.
     */
    public static final int[] ATTRS_40 = {
            2130969380,
            2130969796,
            2130969797,
            2130969798,
            2130969816,
            2130969818,
            2130969819,
            2130970302,
            2130970303,
            2130970304,
            2130970323,
            2130970324,
            2130970325
    };
    /**
     * Seventy-six ids, positions 0 to 75, the only array between 31 and 107 entries long.
     * Positions 16 to 49 read 2130969549 plus the position; 2130969599 is skipped, so position 50
     * reads 2130969600 and the following ones continue from there.
     */
    public static final int[] ATTRS_41 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968695,
            2130968696,
            2130968697,
            2130968834,
            2130969119,
            2130969120,
            2130969437,
            2130969565,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969570,
            2130969571,
            2130969572,
            2130969573,
            2130969574,
            2130969575,
            2130969576,
            2130969577,
            2130969578,
            2130969579,
            2130969580,
            2130969581,
            2130969582,
            2130969583,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590,
            2130969591,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969623,
            2130969629,
            2130969715,
            2130969719,
            2130969743,
            2130969747
    };
    /**
     * Nine ids; 16843046 to 16843048 are consecutive at positions 2 to 4.
     */
    public static final int[] ATTRS_42 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969210,
            2130969215,
            2130969721,
            2130970016
    };
    /**
     * Four ids with 16842931 at position 0, which is also the only id in ATTRS_2.
     */
    public static final int[] ATTRS_43 = {16842931, 16842996, 16842997, 16843137};
    /**
     * Two consecutive ids, 16843436 at position 0 and 16843437 at position 1.
     */
    public static final int[] ATTRS_44 = {16843436, 16843437};
    /**
     * Six ids, all of which ATTRS_46 also holds except 16843232. Positions still differ: 16842766
     * is at 0 here and at 1 in ATTRS_46.
     */
    public static final int[] ATTRS_45 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    /**
     * Twenty-three ids, positions 0 to 22. 2130968591 at position 13 is the id that the run in
     * ATTRS_15 leaves out.
     */
    public static final int[] ATTRS_46 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968634,
            2130969123,
            2130969473,
            2130969474,
            2130969814,
            2130970014,
            2130970278
    };
    /**
     * Nine ids; positions 1 to 6 read the consecutive 16843052 to 16843057.
     */
    public static final int[] ATTRS_47 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969917,
            2130970097
    };
    /**
     * Six consecutive ids, so position p reads 2130969748 + p.
     */
    public static final int[] ATTRS_48 = {
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969753
    };
    /**
     * Ten ids. 2130968637 and 2130968640 at positions 0 and 1 also appear in ATTRS_20 and ATTRS_24
     * at 27 and 28, and in ATTRS_25 at 29 and 30.
     */
    public static final int[] ATTRS_49 = {
            2130968637,
            2130968640,
            2130969224,
            2130969793,
            2130969795,
            2130969855,
            2130969922,
            2130969923,
            2130969924,
            2130970298
    };
    /**
     * Eight consecutive ids, so position p reads 2130969783 + p, up to 2130969790 at position 7.
     */
    public static final int[] ATTRS_50 = {
            2130969783,
            2130969784,
            2130969785,
            2130969786,
            2130969787,
            2130969788,
            2130969789,
            2130969790
    };
    public static final int[] ATTRS_51 = {2130969817, 2130969820};
    /**
     * Twenty-five ids, positions 0 to 24. It opens with the run 16842901 to 16842904 at positions
     * 0 to 3, the same run that opens ATTRS_69.
     */
    public static final int[] ATTRS_52 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842927,
            16843087,
            16843108,
            16843692,
            16844085,
            2130968713,
            2130968714,
            2130969966,
            2130970196,
            2130970197,
            2130970198,
            2130970199,
            2130970200,
            2130970214,
            2130970215,
            2130970216,
            2130970217,
            2130970221,
            2130970222,
            2130970223,
            2130970224
    };
    public static final int[] ATTRS_53 = {
            2130968644,
            2130969161,
            2130969557,
            2130969754,
            2130969794,
            2130970018
    };
    public static final int[] ATTRS_54 = {2130969180, 2130969558};
    /**
     * Three consecutive ids, 2130970155 to 2130970157, at positions 0 to 2.
     */
    public static final int[] ATTRS_55 = {2130970155, 2130970156, 2130970157};
    public static final int[] ATTRS_56 = {2130968884, 2130970154};
    /**
     * Nineteen ids, all above 2.13 billion. Positions 11 to 15 read the consecutive 2130970062 to
     * 2130970066, and positions 16 to 18 read 2130970280 to 2130970282.
     */
    public static final int[] ATTRS_57 = {
            2130968655,
            2130969221,
            2130969222,
            2130969223,
            2130969636,
            2130969711,
            2130969718,
            2130969799,
            2130969808,
            2130969822,
            2130969954,
            2130970062,
            2130970063,
            2130970064,
            2130970065,
            2130970066,
            2130970280,
            2130970281,
            2130970282
    };
    /**
     * Three ids; 16843126 at position 0 is at position 1 in ATTRS_63.
     */
    public static final int[] ATTRS_58 = {16843126, 16843465, 2130969834};
    public static final int[] ATTRS_59 = {2130970077};
    public static final int[] ATTRS_60 = {
            16842972,
            16843551,
            2130969599,
            2130969794,
            2130970326
    };
    public static final int[] ATTRS_61 = {2130969839, 2130969845};
    /**
     * Twenty-seven ids, positions 0 to 26: the first seven are below 17 million and the remaining
     * twenty are above 2.13 billion.
     */
    public static final int[] ATTRS_62 = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968638,
            2130968639,
            2130968657,
            2130968889,
            2130969113,
            2130969182,
            2130969385,
            2130969440,
            2130969450,
            2130969477,
            2130969556,
            2130969925,
            2130969926,
            2130969976,
            2130969977,
            2130969983,
            2130970102,
            2130970111,
            2130970311,
            2130970327
    };
    public static final int[] ATTRS_63 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969900
    };
    public static final int[] ATTRS_64 = {16842960, 2130969121};
    /**
     * The same six ids in the same order as ATTRS_8, kept in a separate array object.
     */
    public static final int[] ATTRS_65 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] ATTRS_66 = {16843161};
    public static final int[] ATTRS_67 = {2130969189};
    /**
     * Fourteen ids; positions 8 to 10 read the consecutive 2130970235 to 2130970237.
     */
    public static final int[] ATTRS_68 = {
            16843044,
            16843045,
            16843074,
            2130970020,
            2130970061,
            2130970117,
            2130970118,
            2130970122,
            2130970235,
            2130970236,
            2130970237,
            2130970284,
            2130970294,
            2130970295
    };
    /**
     * Sixteen ids. Its leading run 16842901 to 16842904 matches ATTRS_52 at positions 0 to 3, but
     * position 4 reads 16842906 here and 16842927 there.
     */
    public static final int[] ATTRS_69 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969361,
            2130969374,
            2130970158,
            2130970213
    };
    /**
     * Fourteen ids that open with 16842901 to 16842903, as ATTRS_69 does. Position 3 already
     * differs: it reads 16843087 here and 16842904 in ATTRS_69.
     */
    public static final int[] ATTRS_70 = {
            16842901,
            16842902,
            16842903,
            16843087,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            2130968713,
            2130968714,
            2130970204,
            2130970214,
            2130970215
    };
    /**
     * Thirty ids, positions 0 to 29, the longest array under 55 entries. 2130969124 to 2130969129
     * sit at positions 5 to 10 here but at 3 to 8 in ATTRS_1.
     */
    public static final int[] ATTRS_71 = {
            16842927,
            16843072,
            2130968753,
            2130968898,
            2130968899,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969657,
            2130969659,
            2130969713,
            2130969738,
            2130969801,
            2130969802,
            2130969900,
            2130970103,
            2130970105,
            2130970106,
            2130970255,
            2130970259,
            2130970260,
            2130970261,
            2130970262,
            2130970263,
            2130970264,
            2130970266,
            2130970267
    };
    /**
     * Twelve ids; the run 16843552 to 16843560 fills positions 0 to 8, and 2130970296 ends the
     * array at position 11.
     */
    public static final int[] ATTRS_72 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130970296
    };
    /**
     * Eleven ids; 16842960 at position 0 is also the first id of ATTRS_64, ATTRS_77 and ATTRS_78.
     */
    public static final int[] ATTRS_73 = {
            16842960,
            2130968663,
            2130969117,
            2130969118,
            2130969240,
            2130969558,
            2130969791,
            2130969855,
            2130970069,
            2130970297,
            2130970299
    };
    /**
     * Five ids. Positions 1 to 4 read the consecutive 2130969938 to 2130969941, and 2130969121 at
     * position 0 sits at position 1 in ATTRS_64.
     */
    public static final int[] ATTRS_74 = {
            2130969121,
            2130969938,
            2130969939,
            2130969940,
            2130969941
    };
    /**
     * Five ids, with two below 17 million at positions 0 and 1 and three above 2.13 billion at
     * positions 2 to 4.
     */
    public static final int[] ATTRS_75 = {
            16842752,
            16842970,
            2130969841,
            2130969844,
            2130970225
    };
    public static final int[] ATTRS_76 = {16842964, 2130968674, 2130968675};
    public static final int[] ATTRS_77 = {16842960, 16842994, 16842995};
    /**
     * Fifteen ids. 2130968576 and 2130968577 at positions 1 and 2 are the two ids just below the
     * run that ATTRS_15 holds from position 2 onward.
     */
    public static final int[] ATTRS_78 = {
            16842960,
            2130968576,
            2130968577,
            2130968883,
            2130969240,
            2130969478,
            2130969479,
            2130969791,
            2130969796,
            2130969821,
            2130969855,
            2130969998,
            2130970297,
            2130970307,
            2130970322
    };
    /**
     * One id, 2130969116, readable only at position 0 here, while ATTRS_21 holds it at position
     * 34.
     */
    public static final int[] ATTRS_79 = {2130969116};
}
