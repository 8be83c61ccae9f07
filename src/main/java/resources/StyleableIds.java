/*
 * Declares a set of int position constants and a set of int arrays, all public, static and read by
 * name. Each array lists its values in strictly ascending order with no repeats. Each position
 * constant is a zero-based offset that means something only against the one array the reading code
 * pairs it with, and the same number appears under many names. The position constants are
 * compile-time constants, so readers embed their values when compiled, while the arrays are built
 * once when the class is first initialized. Arrays range from zero to 127 entries, and positions
 * range from 0 to 126.
 */
package resources;

/**
 * Holds no instance state and no methods, only public static final fields; final fixes only each
 * array reference, so an element written by any caller is seen by every other reader.
 */
public final class StyleableIds {
    /**
     * Each of these is a static final int set from a literal, so Java inlines its value into every
     * class that reads it, and a change here reaches those classes only once they are recompiled.
     * The name carries no link to a particular array, so find which array a reader pairs it with
     * before changing it.
     */
    public static final int ATTR_INDEX_1 = 14;
    public static final int ATTR_INDEX_2 = 1;
    public static final int ATTR_INDEX_3 = 2;
    public static final int ATTR_INDEX_4 = 3;
    public static final int ATTR_INDEX_5 = 7;
    public static final int ATTR_INDEX_6 = 10;
    public static final int ATTR_INDEX_7 = 9;
    public static final int ATTR_INDEX_8 = 12;
    public static final int ATTR_INDEX_9 = 13;
    public static final int ATTR_INDEX_10 = 15;
    public static final int ATTR_INDEX_11 = 17;
    public static final int ATTR_INDEX_12 = 20;
    public static final int ATTR_INDEX_13 = 25;
    public static final int ATTR_INDEX_14 = 22;
    public static final int ATTR_INDEX_15 = 26;
    public static final int ATTR_INDEX_16 = 27;
    public static final int ATTR_INDEX_17 = 28;
    /**
     * ATTR_INDEX_18 through ATTR_INDEX_20 all equal 0; equal values under different names are not
     * redundant, because each name can be paired with a different array, and merging them would
     * tie unrelated lookups together.
     */
    public static final int ATTR_INDEX_18 = 0;
    public static final int ATTR_INDEX_19 = 0;
    public static final int ATTR_INDEX_20 = 0;
    public static final int ATTR_INDEX_21 = 3;
    public static final int ATTR_INDEX_22 = 2;
    public static final int ATTR_INDEX_23 = 4;
    public static final int ATTR_INDEX_24 = 5;
    public static final int ATTR_INDEX_25 = 0;
    public static final int ATTR_INDEX_26 = 2;
    public static final int ATTR_INDEX_27 = 4;
    public static final int ATTR_INDEX_28 = 1;
    public static final int ATTR_INDEX_29 = 2;
    public static final int ATTR_INDEX_30 = 3;
    public static final int ATTR_INDEX_31 = 5;
    public static final int ATTR_INDEX_32 = 6;
    public static final int ATTR_INDEX_33 = 7;
    public static final int ATTR_INDEX_34 = 1;
    public static final int ATTR_INDEX_35 = 1;
    public static final int ATTR_INDEX_36 = 3;
    public static final int ATTR_INDEX_37 = 0;
    public static final int ATTR_INDEX_38 = 2;
    public static final int ATTR_INDEX_39 = 0;
    public static final int ATTR_INDEX_40 = 1;
    public static final int ATTR_INDEX_41 = 2;
    public static final int ATTR_INDEX_42 = 3;
    public static final int ATTR_INDEX_43 = 4;
    public static final int ATTR_INDEX_44 = 5;
    public static final int ATTR_INDEX_45 = 6;
    public static final int ATTR_INDEX_46 = 1;
    public static final int ATTR_INDEX_47 = 3;
    public static final int ATTR_INDEX_48 = 2;
    public static final int ATTR_INDEX_49 = 4;
    public static final int ATTR_INDEX_50 = 5;
    public static final int ATTR_INDEX_51 = 13;
    public static final int ATTR_INDEX_52 = 6;
    public static final int ATTR_INDEX_53 = 1;
    /**
     * Values from 116 to 126 (this 122 and the run that follows) fit only ATTRS_13, because every
     * other array here has at most 30 entries, so any position above 29 throws
     * ArrayIndexOutOfBoundsException against them.
     */
    public static final int ATTR_INDEX_54 = 122;
    public static final int ATTR_INDEX_55 = 119;
    public static final int ATTR_INDEX_56 = 120;
    public static final int ATTR_INDEX_57 = 121;
    public static final int ATTR_INDEX_58 = 124;
    public static final int ATTR_INDEX_59 = 123;
    public static final int ATTR_INDEX_60 = 125;
    /**
     * 126 is the last valid position of ATTRS_13, whose 127 entries occupy positions 0 through
     * 126; any larger index would need a longer array.
     */
    public static final int ATTR_INDEX_61 = 126;
    public static final int ATTR_INDEX_62 = 0;
    public static final int ATTR_INDEX_63 = 3;
    public static final int ATTR_INDEX_64 = 0;
    public static final int ATTR_INDEX_65 = 2;
    public static final int ATTR_INDEX_66 = 1;
    public static final int ATTR_INDEX_67 = 0;
    public static final int ATTR_INDEX_68 = 1;
    public static final int ATTR_INDEX_69 = 2;
    public static final int ATTR_INDEX_70 = 4;
    public static final int ATTR_INDEX_71 = 3;
    public static final int ATTR_INDEX_72 = 5;
    public static final int ATTR_INDEX_73 = 0;
    public static final int ATTR_INDEX_74 = 0;
    public static final int ATTR_INDEX_75 = 6;
    public static final int ATTR_INDEX_76 = 7;
    public static final int ATTR_INDEX_77 = 1;
    public static final int ATTR_INDEX_78 = 2;
    public static final int ATTR_INDEX_79 = 3;
    public static final int ATTR_INDEX_80 = 3;
    public static final int ATTR_INDEX_81 = 4;
    public static final int ATTR_INDEX_82 = 5;
    public static final int ATTR_INDEX_83 = 1;
    public static final int ATTR_INDEX_84 = 1;
    public static final int ATTR_INDEX_85 = 7;
    public static final int ATTR_INDEX_86 = 0;
    public static final int ATTR_INDEX_87 = 0;
    public static final int ATTR_INDEX_88 = 4;
    public static final int ATTR_INDEX_89 = 2;
    public static final int ATTR_INDEX_90 = 5;
    public static final int ATTR_INDEX_91 = 0;
    public static final int ATTR_INDEX_92 = 2;
    public static final int ATTR_INDEX_93 = 2;
    public static final int ATTR_INDEX_94 = 3;
    public static final int ATTR_INDEX_95 = 4;
    public static final int ATTR_INDEX_96 = 5;
    /**
     * 118 is also past the end of every array except ATTRS_13, under the same rule as the run from
     * 119 to 126 above.
     */
    public static final int ATTR_INDEX_97 = 118;
    public static final int ATTR_INDEX_98 = 6;
    public static final int ATTR_INDEX_99 = 7;
    public static final int ATTR_INDEX_100 = 11;
    public static final int ATTR_INDEX_101 = 1;
    public static final int ATTR_INDEX_102 = 8;
    public static final int ATTR_INDEX_103 = 9;
    public static final int ATTR_INDEX_104 = 10;
    public static final int ATTR_INDEX_105 = 8;
    public static final int ATTR_INDEX_106 = 12;
    public static final int ATTR_INDEX_107 = 13;
    public static final int ATTR_INDEX_108 = 14;
    public static final int ATTR_INDEX_109 = 15;
    public static final int ATTR_INDEX_110 = 16;
    public static final int ATTR_INDEX_111 = 18;
    public static final int ATTR_INDEX_112 = 17;
    public static final int ATTR_INDEX_113 = 19;
    public static final int ATTR_INDEX_114 = 20;
    public static final int ATTR_INDEX_115 = 22;
    public static final int ATTR_INDEX_116 = 1;
    public static final int ATTR_INDEX_117 = 5;
    public static final int ATTR_INDEX_118 = 8;
    public static final int ATTR_INDEX_119 = 7;
    public static final int ATTR_INDEX_120 = 0;
    public static final int ATTR_INDEX_121 = 3;
    public static final int ATTR_INDEX_122 = 2;
    public static final int ATTR_INDEX_123 = 0;
    public static final int ATTR_INDEX_124 = 1;
    public static final int ATTR_INDEX_125 = 2;
    public static final int ATTR_INDEX_126 = 1;
    public static final int ATTR_INDEX_127 = 5;
    public static final int ATTR_INDEX_128 = 10;
    public static final int ATTR_INDEX_129 = 6;
    public static final int ATTR_INDEX_130 = 11;
    public static final int ATTR_INDEX_131 = 12;
    public static final int ATTR_INDEX_132 = 14;
    public static final int ATTR_INDEX_133 = 4;
    public static final int ATTR_INDEX_134 = 21;
    public static final int ATTR_INDEX_135 = 19;
    public static final int ATTR_INDEX_136 = 16;
    public static final int ATTR_INDEX_137 = 20;
    public static final int ATTR_INDEX_138 = 23;
    public static final int ATTR_INDEX_139 = 26;
    public static final int ATTR_INDEX_140 = 1;
    public static final int ATTR_INDEX_141 = 0;
    public static final int ATTR_INDEX_142 = 2;
    public static final int ATTR_INDEX_143 = 8;
    public static final int ATTR_INDEX_144 = 0;
    public static final int ATTR_INDEX_145 = 1;
    public static final int ATTR_INDEX_146 = 2;
    public static final int ATTR_INDEX_147 = 5;
    public static final int ATTR_INDEX_148 = 3;
    public static final int ATTR_INDEX_149 = 6;
    public static final int ATTR_INDEX_150 = 7;
    public static final int ATTR_INDEX_151 = 10;
    public static final int ATTR_INDEX_152 = 8;
    public static final int ATTR_INDEX_153 = 11;
    public static final int ATTR_INDEX_154 = 12;
    public static final int ATTR_INDEX_155 = 3;
    public static final int ATTR_INDEX_156 = 0;
    public static final int ATTR_INDEX_157 = 13;
    public static final int ATTR_INDEX_158 = 1;
    public static final int ATTR_INDEX_159 = 2;
    public static final int ATTR_INDEX_160 = 4;
    public static final int ATTR_INDEX_161 = 5;
    public static final int ATTR_INDEX_162 = 10;
    public static final int ATTR_INDEX_163 = 12;
    public static final int ATTR_INDEX_164 = 11;
    public static final int ATTR_INDEX_165 = 13;
    public static final int ATTR_INDEX_166 = 11;
    public static final int ATTR_INDEX_167 = 2;
    public static final int ATTR_INDEX_168 = 15;
    public static final int ATTR_INDEX_169 = 0;
    public static final int ATTR_INDEX_170 = 4;
    public static final int ATTR_INDEX_171 = 3;
    public static final int ATTR_INDEX_172 = 5;
    public static final int ATTR_INDEX_173 = 7;
    public static final int ATTR_INDEX_174 = 6;
    public static final int ATTR_INDEX_175 = 8;
    public static final int ATTR_INDEX_176 = 9;
    public static final int ATTR_INDEX_177 = 16;
    public static final int ATTR_INDEX_178 = 13;
    public static final int ATTR_INDEX_179 = 12;
    public static final int ATTR_INDEX_180 = 14;
    public static final int ATTR_INDEX_181 = 18;
    public static final int ATTR_INDEX_182 = 17;
    public static final int ATTR_INDEX_183 = 19;
    public static final int ATTR_INDEX_184 = 22;
    public static final int ATTR_INDEX_185 = 21;
    public static final int ATTR_INDEX_186 = 23;
    public static final int ATTR_INDEX_187 = 24;
    public static final int ATTR_INDEX_188 = 25;
    public static final int ATTR_INDEX_189 = 26;
    public static final int ATTR_INDEX_190 = 1;
    public static final int ATTR_INDEX_191 = 9;
    /**
     * 29 is the top position of ATTRS_31, which holds 30 entries and is the longest array after
     * ATTRS_13, so this is the largest value that two arrays here both accept.
     */
    public static final int ATTR_INDEX_192 = 29;
    public static final int ATTR_INDEX_193 = 28;
    public static final int ATTR_INDEX_194 = 4;
    public static final int ATTR_INDEX_195 = 0;
    public static final int ATTR_INDEX_196 = 1;
    public static final int ATTR_INDEX_197 = 0;
    public static final int ATTR_INDEX_198 = 2;
    public static final int ATTR_INDEX_199 = 2;
    public static final int ATTR_INDEX_200 = 27;
    public static final int ATTR_INDEX_201 = 10;
    public static final int ATTR_INDEX_202 = 11;
    public static final int ATTR_INDEX_203 = 15;
    public static final int ATTR_INDEX_204 = 14;
    public static final int ATTR_INDEX_205 = 18;
    public static final int ATTR_INDEX_206 = 12;
    public static final int ATTR_INDEX_207 = 117;
    public static final int ATTR_INDEX_208 = 17;
    /**
     * 86 lies between 30 and 126, so, as with the values above 115, only ATTRS_13 has that many
     * entries.
     */
    public static final int ATTR_INDEX_209 = 86;
    public static final int ATTR_INDEX_210 = 0;
    public static final int ATTR_INDEX_211 = 1;
    public static final int ATTR_INDEX_212 = 3;
    public static final int ATTR_INDEX_213 = 6;
    public static final int ATTR_INDEX_214 = 15;
    public static final int ATTR_INDEX_215 = 0;
    public static final int ATTR_INDEX_216 = 18;
    public static final int ATTR_INDEX_217 = 19;
    public static final int ATTR_INDEX_218 = 24;
    public static final int ATTR_INDEX_219 = 20;
    public static final int ATTR_INDEX_220 = 13;
    public static final int ATTR_INDEX_221 = 3;
    public static final int ATTR_INDEX_222 = 10;
    public static final int ATTR_INDEX_223 = 4;
    /**
     * 116 belongs with 117, 118, 119 through 126 and 86: all exceed 29, so only ATTRS_13 is long
     * enough for them.
     */
    public static final int ATTR_INDEX_224 = 116;
    public static final int ATTR_INDEX_225 = 9;
    public static final int ATTR_INDEX_226 = 7;
    public static final int ATTR_INDEX_227 = 21;
    /**
     * Like several others this is 0, the first position, which is valid for every non-empty array
     * but throws on ATTRS_4 and ATTRS_8.
     */
    public static final int ATTR_INDEX_228 = 0;
    /**
     * Arrays are not compile-time constants: the static initializer allocates each one once, and
     * all readers share that single instance. Entries are in strictly ascending order, so
     * inserting or removing one shifts every later position and changes what any position constant
     * past it selects. For example, 2130969900 sits at position 22 here, at 4 in ATTRS_28 and at
     * 17 in ATTRS_31.
     */
    public static final int[] ATTRS_1 = new int[]{2130968665, 2130968672, 2130968673, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969169, 2130969209, 2130969210, 2130969246, 2130969443, 2130969451, 2130969460, 2130969461, 2130969466, 2130969494, 2130969525, 2130969657, 2130969804, 2130969900, 2130969920, 2130969921, 2130970103, 2130970107, 2130970255, 2130970269};
    /**
     * Declarations follow the string order of their names, so ATTRS_10 through ATTRS_19 come
     * before ATTRS_2; fields are read by name, so this order has no effect on lookups.
     */
    public static final int[] ATTRS_10 = new int[]{16843074, 2130970245, 2130970246, 2130970247};
    /**
     * 16842804 opens ATTRS_11, ATTRS_12 and ATTRS_27, at position 0 in each, but a shared value
     * does not imply a shared position, as the 2130969900 example above shows.
     */
    public static final int[] ATTRS_11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_12 = new int[]{16842804, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969250, 2130969317, 2130969361, 2130969374, 2130969554, 2130969637, 2130970158, 2130970213};
    /**
     * Longest array here, with 127 entries at positions 0 through 126; it is the only array that
     * the position constants above 29 can address.
     */
    public static final int[] ATTRS_13 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616, 2130968625, 2130968626, 2130968627, 2130968628, 2130968656, 2130968716, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968760, 2130968761, 2130968839, 2130968850, 2130968910, 2130968911, 2130968914, 2130968922, 2130968923, 2130968924, 2130968928, 2130968992, 2130968994, 2130969024, 2130969139, 2130969200, 2130969205, 2130969206, 2130969212, 2130969217, 2130969237, 2130969238, 2130969242, 2130969243, 2130969245, 2130969460, 2130969482, 2130969641, 2130969642, 2130969643, 2130969644, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969847, 2130969848, 2130969849, 2130969899, 2130969901, 2130969928, 2130969930, 2130969931, 2130969932, 2130969984, 2130969990, 2130969992, 2130969993, 2130970055, 2130970056, 2130970121, 2130970181, 2130970183, 2130970184, 2130970185, 2130970187, 2130970188, 2130970189, 2130970190, 2130970201, 2130970202, 2130970272, 2130970273, 2130970275, 2130970276, 2130970321, 2130970336, 2130970337, 2130970338, 2130970339, 2130970340, 2130970341, 2130970342, 2130970343, 2130970344, 2130970345};
    /**
     * One entry, so only position 0 is valid; ATTRS_2, ATTRS_3 and ATTRS_25 have the same
     * one-entry shape.
     */
    public static final int[] ATTRS_14 = new int[]{2130968632};
    public static final int[] ATTRS_15 = new int[]{16843016, 2130968836, 2130968837, 2130968838};
    public static final int[] ATTRS_16 = new int[]{16843015, 2130968752, 2130968762, 2130968763};
    public static final int[] ATTRS_17 = new int[]{2130968650, 2130968652, 2130968692, 2130968909, 2130969229, 2130969383, 2130970054, 2130970226};
    public static final int[] ATTRS_18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969210, 2130969215, 2130969721, 2130970016};
    public static final int[] ATTRS_19 = new int[]{16842931, 16842996, 16842997, 16843137};
    /**
     * Its single value, 16842931, is also the first entry of ATTRS_19, so position 0 reads the
     * same number from either array.
     */
    public static final int[] ATTRS_2 = new int[]{16842931};
    public static final int[] ATTRS_20 = new int[]{16843436, 16843437};
    public static final int[] ATTRS_21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968634, 2130969123, 2130969473, 2130969474, 2130969814, 2130970014, 2130970278};
    public static final int[] ATTRS_23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969917, 2130970097};
    public static final int[] ATTRS_24 = new int[]{16843126, 16843465, 2130969834};
    public static final int[] ATTRS_25 = new int[]{2130970077};
    public static final int[] ATTRS_26 = new int[]{2130969839, 2130969845};
    public static final int[] ATTRS_27 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968657, 2130968889, 2130969113, 2130969182, 2130969385, 2130969440, 2130969450, 2130969477, 2130969556, 2130969925, 2130969926, 2130969976, 2130969977, 2130969983, 2130970102, 2130970111, 2130970311, 2130970327};
    /**
     * 2130969900 is the last of five entries, at position 4, after the smaller values, as
     * ascending order requires.
     */
    public static final int[] ATTRS_28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969900};
    public static final int[] ATTRS_29 = new int[]{16843044, 16843045, 16843074, 2130970020, 2130970061, 2130970117, 2130970118, 2130970122, 2130970235, 2130970236, 2130970237, 2130970284, 2130970294, 2130970295};
    public static final int[] ATTRS_3 = new int[]{16843071};
    /**
     * 16 entries; its last four values, at positions 12 to 15 here, also appear in the same
     * relative order in ATTRS_12, but there at positions 16, 17, 20 and 21.
     */
    public static final int[] ATTRS_30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969361, 2130969374, 2130970158, 2130970213};
    /**
     * 30 entries at positions 0 through 29; the run 2130969124 to 2130969129 also appears in
     * ATTRS_1, at positions 5 to 10 here but 3 to 8 there, another case of one value sitting at
     * different positions.
     */
    public static final int[] ATTRS_31 = new int[]{16842927, 16843072, 2130968753, 2130968898, 2130968899, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969657, 2130969659, 2130969713, 2130969738, 2130969801, 2130969802, 2130969900, 2130970103, 2130970105, 2130970106, 2130970255, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264, 2130970266, 2130970267};
    public static final int[] ATTRS_32 = new int[]{16842752, 16842970, 2130969841, 2130969844, 2130970225};
    public static final int[] ATTRS_33 = new int[]{16842964, 2130968674, 2130968675};
    public static final int[] ATTRS_34 = new int[]{16842960, 16842994, 16842995};
    /**
     * Zero entries, so any indexed read, including position 0, throws
     * ArrayIndexOutOfBoundsException. ATTRS_8 is a separate empty array, so comparing the two with
     * == gives false even though both have length 0.
     */
    public static final int[] ATTRS_4 = new int[0];
    public static final int[] ATTRS_5 = new int[]{2130968665, 2130968672, 2130968896, 2130969443, 2130970107, 2130970269};
    public static final int[] ATTRS_6 = new int[]{2130969278, 2130969505};
    public static final int[] ATTRS_7 = new int[]{16842994, 2130968755, 2130968758, 2130969645, 2130969646, 2130969800, 2130970021, 2130970041};
    /**
     * Empty like ATTRS_4 but a distinct object, so only its length, 0, can be read safely without
     * an exception.
     */
    public static final int[] ATTRS_8 = new int[0];
    /**
     * Four entries, one small value followed by three large ones in ascending order, so only
     * positions 0 to 3 are valid.
     */
    public static final int[] ATTRS_9 = new int[]{16843033, 2130970067, 2130970252, 2130970253};
}
