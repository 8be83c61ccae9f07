/*
 * Static tables only: int constants whose values are array positions from 0 to 71, and int arrays
 * of ids that such positions select from. No method is declared, so all work happens in code that
 * reads these fields, where a position constant picks one entry of an array by index. A position
 * is valid for an array only if it is less than that array's length, and it stays correct only
 * while every entry before it keeps its place. Names of the form INDEX_n_k say nothing about which
 * array a constant serves, so that pairing lives entirely in the reading code.
 */
package app.res;

// Styled-attribute id arrays and the attribute indices used to read values from them.
public final class ResourceIds {
    /**
     * The value of each position constant equals the first number in its name, and the second
     * number tells apart constants that share a value. For the value 0 it counts declarations in
     * order: INDEX_0_1 here, INDEX_0_2 nine lines below, and so on up to INDEX_0_34, the last
     * zero-valued constant.
     */
    public static final int INDEX_0_1 = 0;
    /**
     * Being static final ints set from literals, these are compile-time constants, so classes that
     * read them get the number itself compiled in. After a value changes here, every reading class
     * must be recompiled, or it keeps using the old position.
     */
    public static final int INDEX_1_1 = 1;
    public static final int INDEX_2_1 = 2;
    /**
     * Declaration order does not follow value order: 4 is declared before 3 here, and 8 before 7
     * four lines below. A constant's place in this list therefore tells nothing about its value or
     * about the array it is used with.
     */
    public static final int INDEX_4_1 = 4;
    public static final int INDEX_3_1 = 3;
    public static final int INDEX_5_1 = 5;
    public static final int INDEX_6_1 = 6;
    public static final int INDEX_8_1 = 8;
    public static final int INDEX_7_1 = 7;
    /**
     * Values restart at 0 here and repeat many times further down. INDEX_0_1 and INDEX_0_2 are the
     * same int and compare equal, so a value alone cannot show which group or array a constant was
     * meant for.
     */
    public static final int INDEX_0_2 = 0;
    public static final int INDEX_1_2 = 1;
    public static final int INDEX_2_2 = 2;
    public static final int INDEX_0_3 = 0;
    /**
     * A position of 11 needs an array of at least 12 entries. Against a shorter one, such as the
     * 9-entry ATTRS_11, direct indexing with it throws ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_11_1 = 11;
    public static final int INDEX_4_2 = 4;
    public static final int INDEX_1_3 = 1;
    public static final int INDEX_2_3 = 2;
    public static final int INDEX_3_2 = 3;
    public static final int INDEX_5_2 = 5;
    public static final int INDEX_6_2 = 6;
    public static final int INDEX_8_2 = 8;
    public static final int INDEX_7_2 = 7;
    public static final int INDEX_9_1 = 9;
    public static final int INDEX_10_1 = 10;
    public static final int INDEX_15_1 = 15;
    public static final int INDEX_13_1 = 13;
    public static final int INDEX_12_1 = 12;
    public static final int INDEX_14_1 = 14;
    public static final int INDEX_16_1 = 16;
    public static final int INDEX_18_1 = 18;
    public static final int INDEX_19_1 = 19;
    public static final int INDEX_20_1 = 20;
    public static final int INDEX_21_1 = 21;
    /**
     * Every array below except the two empty ones has an entry at 0, so a zero-valued constant
     * fits any of them by length alone. Pairing one with the wrong array raises no exception and
     * quietly reads another id.
     */
    public static final int INDEX_0_4 = 0;
    public static final int INDEX_1_4 = 1;
    public static final int INDEX_3_3 = 3;
    public static final int INDEX_2_4 = 2;
    public static final int INDEX_4_3 = 4;
    public static final int INDEX_5_3 = 5;
    /**
     * A position of 33 is valid only in arrays of 34 or more entries. ATTRS_29 with 42 and
     * ATTRS_101 with 35 are long enough; ATTRS_134 with 30 is not.
     */
    public static final int INDEX_33_1 = 33;
    public static final int INDEX_9_2 = 9;
    public static final int INDEX_0_5 = 0;
    public static final int INDEX_2_5 = 2;
    public static final int INDEX_1_5 = 1;
    public static final int INDEX_3_4 = 3;
    public static final int INDEX_4_4 = 4;
    public static final int INDEX_5_4 = 5;
    public static final int INDEX_7_3 = 7;
    public static final int INDEX_8_3 = 8;
    public static final int INDEX_16_2 = 16;
    public static final int INDEX_13_2 = 13;
    public static final int INDEX_10_2 = 10;
    public static final int INDEX_14_2 = 14;
    public static final int INDEX_18_2 = 18;
    public static final int INDEX_17_1 = 17;
    public static final int INDEX_19_2 = 19;
    public static final int INDEX_20_2 = 20;
    public static final int INDEX_22_1 = 22;
    public static final int INDEX_21_2 = 21;
    public static final int INDEX_23_1 = 23;
    public static final int INDEX_6_3 = 6;
    public static final int INDEX_27_1 = 27;
    public static final int INDEX_24_1 = 24;
    public static final int INDEX_25_1 = 25;
    public static final int INDEX_26_1 = 26;
    public static final int INDEX_12_2 = 12;
    public static final int INDEX_28_1 = 28;
    public static final int INDEX_29_1 = 29;
    public static final int INDEX_30_1 = 30;
    public static final int INDEX_11_2 = 11;
    public static final int INDEX_31_1 = 31;
    public static final int INDEX_32_1 = 32;
    /**
     * Like every zero-valued constant, this reads the first entry of the array it is applied to:
     * 2130968665 in ATTRS_5, or the single entry 16842931 in ATTRS_2.
     */
    public static final int INDEX_0_6 = 0;
    /**
     * 41 is the last valid position of a 42-entry array such as ATTRS_29, where it selects
     * 2130970218. Using 42 with that array would need one more entry.
     */
    public static final int INDEX_41_1 = 41;
    public static final int INDEX_34_1 = 34;
    public static final int INDEX_39_1 = 39;
    public static final int INDEX_3_5 = 3;
    public static final int INDEX_1_6 = 1;
    public static final int INDEX_36_1 = 36;
    public static final int INDEX_4_5 = 4;
    public static final int INDEX_5_5 = 5;
    public static final int INDEX_6_4 = 6;
    public static final int INDEX_15_2 = 15;
    public static final int INDEX_2_6 = 2;
    public static final int INDEX_1_7 = 1;
    public static final int INDEX_0_7 = 0;
    public static final int INDEX_1_8 = 1;
    public static final int INDEX_40_1 = 40;
    public static final int INDEX_2_7 = 2;
    public static final int INDEX_35_1 = 35;
    public static final int INDEX_37_1 = 37;
    public static final int INDEX_0_8 = 0;
    public static final int INDEX_1_9 = 1;
    public static final int INDEX_0_9 = 0;
    public static final int INDEX_17_2 = 17;
    public static final int INDEX_0_10 = 0;
    public static final int INDEX_0_11 = 0;
    public static final int INDEX_1_10 = 1;
    public static final int INDEX_2_8 = 2;
    public static final int INDEX_1_11 = 1;
    public static final int INDEX_19_3 = 19;
    public static final int INDEX_3_6 = 3;
    public static final int INDEX_0_12 = 0;
    public static final int INDEX_1_12 = 1;
    /**
     * Position 8 selects the ninth entry. In the 9-entry ATTRS_11 that is the last one,
     * 2130970087, so one more step would run past the end.
     */
    public static final int INDEX_8_4 = 8;
    public static final int INDEX_0_13 = 0;
    public static final int INDEX_1_13 = 1;
    public static final int INDEX_4_6 = 4;
    public static final int INDEX_2_9 = 2;
    public static final int INDEX_5_6 = 5;
    public static final int INDEX_2_10 = 2;
    public static final int INDEX_0_14 = 0;
    public static final int INDEX_3_7 = 3;
    public static final int INDEX_4_7 = 4;
    public static final int INDEX_10_3 = 10;
    public static final int INDEX_7_4 = 7;
    public static final int INDEX_5_7 = 5;
    public static final int INDEX_8_5 = 8;
    public static final int INDEX_9_3 = 9;
    public static final int INDEX_11_3 = 11;
    public static final int INDEX_12_3 = 12;
    public static final int INDEX_13_3 = 13;
    public static final int INDEX_15_3 = 15;
    public static final int INDEX_14_3 = 14;
    public static final int INDEX_16_3 = 16;
    public static final int INDEX_6_5 = 6;
    public static final int INDEX_0_15 = 0;
    public static final int INDEX_20_3 = 20;
    public static final int INDEX_21_3 = 21;
    public static final int INDEX_2_11 = 2;
    public static final int INDEX_1_14 = 1;
    public static final int INDEX_3_8 = 3;
    public static final int INDEX_1_15 = 1;
    public static final int INDEX_2_12 = 2;
    public static final int INDEX_3_9 = 3;
    public static final int INDEX_0_16 = 0;
    public static final int INDEX_8_6 = 8;
    public static final int INDEX_7_5 = 7;
    public static final int INDEX_9_4 = 9;
    public static final int INDEX_2_13 = 2;
    public static final int INDEX_1_16 = 1;
    public static final int INDEX_3_10 = 3;
    public static final int INDEX_6_6 = 6;
    public static final int INDEX_5_8 = 5;
    public static final int INDEX_7_6 = 7;
    public static final int INDEX_8_7 = 8;
    /**
     * The value 9 is declared twice in a row here, as INDEX_9_5 and INDEX_9_6. They are separate
     * fields that happen to hold the same int, so changing one leaves the other as it is.
     */
    public static final int INDEX_9_5 = 9;
    public static final int INDEX_9_6 = 9;
    public static final int INDEX_1_17 = 1;
    public static final int INDEX_0_17 = 0;
    public static final int INDEX_2_14 = 2;
    public static final int INDEX_4_8 = 4;
    public static final int INDEX_3_11 = 3;
    public static final int INDEX_6_7 = 6;
    public static final int INDEX_8_8 = 8;
    public static final int INDEX_7_7 = 7;
    public static final int INDEX_9_7 = 9;
    public static final int INDEX_10_4 = 10;
    public static final int INDEX_0_18 = 0;
    public static final int INDEX_1_18 = 1;
    public static final int INDEX_1_19 = 1;
    public static final int INDEX_0_19 = 0;
    public static final int INDEX_1_20 = 1;
    public static final int INDEX_0_20 = 0;
    public static final int INDEX_2_15 = 2;
    public static final int INDEX_10_5 = 10;
    public static final int INDEX_0_21 = 0;
    public static final int INDEX_1_21 = 1;
    public static final int INDEX_2_16 = 2;
    public static final int INDEX_0_22 = 0;
    public static final int INDEX_1_22 = 1;
    public static final int INDEX_3_12 = 3;
    public static final int INDEX_4_9 = 4;
    /**
     * A position of 22 is one past the last slot of the 22-entry arrays ATTRS_18, ATTRS_20 and
     * ATTRS_74. It fits the 23-entry ATTRS_90 exactly, where it selects the final id, 2130970278.
     */
    public static final int INDEX_22_2 = 22;
    public static final int INDEX_11_4 = 11;
    public static final int INDEX_1_23 = 1;
    public static final int INDEX_0_23 = 0;
    public static final int INDEX_2_17 = 2;
    public static final int INDEX_4_10 = 4;
    public static final int INDEX_3_13 = 3;
    public static final int INDEX_5_9 = 5;
    public static final int INDEX_6_8 = 6;
    public static final int INDEX_8_9 = 8;
    public static final int INDEX_7_8 = 7;
    public static final int INDEX_9_8 = 9;
    public static final int INDEX_10_6 = 10;
    public static final int INDEX_14_4 = 14;
    public static final int INDEX_11_5 = 11;
    public static final int INDEX_12_4 = 12;
    public static final int INDEX_13_4 = 13;
    public static final int INDEX_16_4 = 16;
    public static final int INDEX_15_4 = 15;
    public static final int INDEX_17_3 = 17;
    public static final int INDEX_18_3 = 18;
    public static final int INDEX_20_4 = 20;
    public static final int INDEX_19_4 = 19;
    public static final int INDEX_21_4 = 21;
    /**
     * A position of 30 needs at least 31 entries. The 30-entry ATTRS_134 ends at position 29, so
     * it would be out of range there.
     */
    public static final int INDEX_30_2 = 30;
    public static final int INDEX_24_2 = 24;
    public static final int INDEX_25_2 = 25;
    public static final int INDEX_26_2 = 26;
    public static final int INDEX_15_5 = 15;
    public static final int INDEX_31_2 = 31;
    public static final int INDEX_14_5 = 14;
    public static final int INDEX_34_2 = 34;
    public static final int INDEX_6_9 = 6;
    public static final int INDEX_27_2 = 27;
    /**
     * Three zero-valued constants are declared back to back here. Each reads index 0 of whatever
     * array it is used with, so the three are interchangeable as numbers.
     */
    public static final int INDEX_0_24 = 0;
    public static final int INDEX_0_25 = 0;
    public static final int INDEX_0_26 = 0;
    public static final int INDEX_8_10 = 8;
    public static final int INDEX_23_2 = 23;
    public static final int INDEX_2_18 = 2;
    public static final int INDEX_1_24 = 1;
    public static final int INDEX_0_27 = 0;
    public static final int INDEX_3_14 = 3;
    public static final int INDEX_5_10 = 5;
    public static final int INDEX_4_11 = 4;
    public static final int INDEX_6_10 = 6;
    public static final int INDEX_3_15 = 3;
    public static final int INDEX_9_9 = 9;
    public static final int INDEX_2_19 = 2;
    public static final int INDEX_5_11 = 5;
    public static final int INDEX_4_12 = 4;
    public static final int INDEX_6_11 = 6;
    public static final int INDEX_0_28 = 0;
    public static final int INDEX_12_5 = 12;
    public static final int INDEX_2_20 = 2;
    public static final int INDEX_1_25 = 1;
    public static final int INDEX_3_16 = 3;
    public static final int INDEX_4_13 = 4;
    public static final int INDEX_5_12 = 5;
    public static final int INDEX_6_12 = 6;
    public static final int INDEX_7_9 = 7;
    public static final int INDEX_9_10 = 9;
    public static final int INDEX_8_11 = 8;
    /**
     * 45 is among the highest positions here. Only arrays of at least 46 entries accept it, which
     * rules out, for example, ATTRS_29 with its 42.
     */
    public static final int INDEX_45_1 = 45;
    public static final int INDEX_6_13 = 6;
    public static final int INDEX_0_29 = 0;
    public static final int INDEX_3_17 = 3;
    public static final int INDEX_2_21 = 2;
    public static final int INDEX_5_13 = 5;
    public static final int INDEX_10_7 = 10;
    public static final int INDEX_7_10 = 7;
    public static final int INDEX_9_11 = 9;
    public static final int INDEX_11_6 = 11;
    public static final int INDEX_12_6 = 12;
    public static final int INDEX_13_5 = 13;
    public static final int INDEX_15_6 = 15;
    public static final int INDEX_16_5 = 16;
    public static final int INDEX_20_5 = 20;
    public static final int INDEX_2_22 = 2;
    public static final int INDEX_17_4 = 17;
    public static final int INDEX_18_4 = 18;
    public static final int INDEX_19_5 = 19;
    public static final int INDEX_21_5 = 21;
    public static final int INDEX_22_3 = 22;
    public static final int INDEX_25_3 = 25;
    public static final int INDEX_26_3 = 26;
    public static final int INDEX_0_30 = 0;
    public static final int INDEX_1_26 = 1;
    public static final int INDEX_5_14 = 5;
    public static final int INDEX_3_18 = 3;
    public static final int INDEX_4_14 = 4;
    public static final int INDEX_7_11 = 7;
    public static final int INDEX_6_14 = 6;
    public static final int INDEX_8_12 = 8;
    public static final int INDEX_9_12 = 9;
    public static final int INDEX_10_8 = 10;
    public static final int INDEX_12_7 = 12;
    public static final int INDEX_0_31 = 0;
    public static final int INDEX_0_32 = 0;
    public static final int INDEX_4_15 = 4;
    public static final int INDEX_2_23 = 2;
    public static final int INDEX_5_15 = 5;
    public static final int INDEX_7_12 = 7;
    public static final int INDEX_6_15 = 6;
    public static final int INDEX_8_13 = 8;
    public static final int INDEX_1_27 = 1;
    public static final int INDEX_7_13 = 7;
    public static final int INDEX_13_6 = 13;
    public static final int INDEX_10_9 = 10;
    public static final int INDEX_9_13 = 9;
    public static final int INDEX_11_7 = 11;
    public static final int INDEX_12_8 = 12;
    public static final int INDEX_14_6 = 14;
    public static final int INDEX_15_7 = 15;
    public static final int INDEX_16_6 = 16;
    public static final int INDEX_18_5 = 18;
    public static final int INDEX_17_5 = 17;
    public static final int INDEX_20_6 = 20;
    public static final int INDEX_21_6 = 21;
    public static final int INDEX_27_3 = 27;
    public static final int INDEX_24_3 = 24;
    public static final int INDEX_25_4 = 25;
    public static final int INDEX_26_4 = 26;
    public static final int INDEX_29_2 = 29;
    public static final int INDEX_28_2 = 28;
    public static final int INDEX_31_3 = 31;
    public static final int INDEX_34_3 = 34;
    public static final int INDEX_32_2 = 32;
    public static final int INDEX_35_2 = 35;
    public static final int INDEX_36_2 = 36;
    public static final int INDEX_38_1 = 38;
    public static final int INDEX_37_2 = 37;
    public static final int INDEX_30_3 = 30;
    public static final int INDEX_22_4 = 22;
    public static final int INDEX_24_4 = 24;
    public static final int INDEX_39_2 = 39;
    public static final int INDEX_40_2 = 40;
    public static final int INDEX_42_1 = 42;
    public static final int INDEX_41_2 = 41;
    public static final int INDEX_43_1 = 43;
    public static final int INDEX_44_1 = 44;
    /**
     * 56 needs at least 57 entries. From here on, values run into the fifties and sixties, which
     * only the longest arrays can hold, for example the 72-entry ATTRS_132.
     */
    public static final int INDEX_56_1 = 56;
    public static final int INDEX_46_1 = 46;
    public static final int INDEX_47_1 = 47;
    public static final int INDEX_21_7 = 21;
    public static final int INDEX_50_1 = 50;
    public static final int INDEX_52_1 = 52;
    public static final int INDEX_55_1 = 55;
    public static final int INDEX_53_1 = 53;
    public static final int INDEX_51_1 = 51;
    public static final int INDEX_57_1 = 57;
    public static final int INDEX_58_1 = 58;
    public static final int INDEX_59_1 = 59;
    public static final int INDEX_63_1 = 63;
    public static final int INDEX_68_1 = 68;
    public static final int INDEX_65_1 = 65;
    public static final int INDEX_64_1 = 64;
    public static final int INDEX_66_1 = 66;
    public static final int INDEX_67_1 = 67;
    public static final int INDEX_70_1 = 70;
    public static final int INDEX_69_1 = 69;
    /**
     * 71 is the highest value of any position constant. ATTRS_132 has exactly 72 entries, so 71 is
     * its final slot and selects 2130970110 there.
     */
    public static final int INDEX_71_1 = 71;
    /**
     * Values drop back to 0 right after 71, so the constant list is not sorted by value, and
     * searching it by value would find many matches.
     */
    public static final int INDEX_0_33 = 0;
    public static final int INDEX_1_28 = 1;
    public static final int INDEX_2_24 = 2;
    public static final int INDEX_19_6 = 19;
    public static final int INDEX_62_1 = 62;
    public static final int INDEX_20_7 = 20;
    public static final int INDEX_8_14 = 8;
    public static final int INDEX_0_34 = 0;
    public static final int INDEX_6_16 = 6;
    public static final int INDEX_54_1 = 54;
    public static final int INDEX_1_29 = 1;
    public static final int INDEX_14_7 = 14;
    public static final int INDEX_23_3 = 23;
    public static final int INDEX_14_8 = 14;
    public static final int INDEX_32_3 = 32;
    public static final int INDEX_19_7 = 19;
    public static final int INDEX_2_25 = 2;
    public static final int INDEX_33_2 = 33;
    public static final int INDEX_16_7 = 16;
    public static final int INDEX_17_6 = 17;
    public static final int INDEX_18_6 = 18;
    /**
     * INDEX_4_16 and INDEX_4_17 are consecutive and both hold 4. The same happens with INDEX_3_19
     * and INDEX_3_20 a few lines below.
     */
    public static final int INDEX_4_16 = 4;
    public static final int INDEX_4_17 = 4;
    public static final int INDEX_13_7 = 13;
    public static final int INDEX_2_26 = 2;
    public static final int INDEX_4_18 = 4;
    public static final int INDEX_3_19 = 3;
    public static final int INDEX_3_20 = 3;
    public static final int INDEX_23_4 = 23;
    public static final int INDEX_48_1 = 48;
    public static final int INDEX_1_30 = 1;
    public static final int INDEX_33_3 = 33;
    public static final int INDEX_49_1 = 49;
    public static final int INDEX_7_14 = 7;
    /**
     * INDEX_23_5 is the fifth constant with the value 23, and it is the last position constant
     * before the id arrays start.
     */
    public static final int INDEX_23_5 = 23;
    /**
     * ATTRS_1 holds 29 ids in ascending order, so its valid positions run from 0 to 28. Being
     * final fixes only the array reference, not its contents. Any code can still write into an
     * element of this array or of any array below, and that write would change the id every reader
     * sees at that slot.
     */
    public static final int[] ATTRS_1 = new int[] {
        2130968665, 2130968672, 2130968673, 2130969124, 2130969125, 2130969126, 2130969127,
        2130969128, 2130969129, 2130969169, 2130969209, 2130969210, 2130969246, 2130969443, 2130969451,
        2130969460, 2130969461, 2130969466, 2130969494, 2130969525, 2130969657, 2130969804, 2130969900,
        2130969920, 2130969921, 2130970103, 2130970107, 2130970255, 2130970269,
    };
    /**
     * Single-entry array, so only position 0 is valid. Its id, 16842931, also opens ATTRS_43,
     * ATTRS_68 and ATTRS_101.
     */
    public static final int[] ATTRS_2 = new int[] {
        16842931,
    };
    /**
     * Its one id, 16843071, is also position 0 of ATTRS_27 and position 3 of ATTRS_132. The same
     * id can therefore sit at different positions in different arrays, and a position found for
     * one array does not carry over to another.
     */
    public static final int[] ATTRS_3 = new int[] {
        16843071,
    };
    /**
     * An empty array with length 0, so no position constant is valid for it. Direct indexing, even
     * with 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_4 = new int[] {
    };
    /**
     * Six ids at positions 0 to 5; position 2 selects 2130968896. Its first two ids, 2130968665
     * and 2130968672, are also the first two of ATTRS_1, so positions 0 and 1 read the same ids in
     * both arrays.
     */
    public static final int[] ATTRS_5 = new int[] {
        2130968665, 2130968672, 2130968896, 2130969443, 2130970107, 2130970269,
    };
    public static final int[] ATTRS_6 = new int[] {
        2130969278, 2130969505,
    };
    /**
     * Eight ids at positions 0 to 7. 16842994 at position 0 here is position 1 in both ATTRS_128
     * and ATTRS_142.
     */
    public static final int[] ATTRS_7 = new int[] {
        16842994, 2130968755, 2130968758, 2130969645, 2130969646, 2130969800, 2130970021,
        2130970041,
    };
    /**
     * ATTRS_8 and ATTRS_123 list the same six ids in the same order, so any position from 0 to 5
     * selects the same id in both. They are still separate arrays, so editing one leaves the other
     * unchanged.
     */
    public static final int[] ATTRS_8 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };
    /**
     * 16843161 sits at position 1 here but at position 0 of ATTRS_10 and ATTRS_124. A constant
     * written for one of these arrays would select a different entry in another.
     */
    public static final int[] ATTRS_9 = new int[] {
        16842960, 16843161,
    };
    public static final int[] ATTRS_10 = new int[] {
        16843161, 16843849, 16843850, 16843851,
    };
    /**
     * Nine ids, with the smaller ids listed first. 2130969246 at position 3 is the id that
     * ATTRS_46 holds alone.
     */
    public static final int[] ATTRS_11 = new int[] {
        16842964, 16843919, 16844096, 2130969246, 2130969279, 2130969633, 2130969634, 2130969635,
        2130970087,
    };
    public static final int[] ATTRS_12 = new int[] {
        2130970078, 2130970079, 2130970083, 2130970084,
    };
    public static final int[] ATTRS_13 = new int[] {
        2130969625, 2130969626, 2130969627,
    };
    /**
     * Second empty array. The same rule as for ATTRS_4 applies: length 0, so no position is valid.
     */
    public static final int[] ATTRS_14 = new int[] {
    };
    public static final int[] ATTRS_15 = new int[] {
        16843033, 2130970067, 2130970252, 2130970253,
    };
    public static final int[] ATTRS_16 = new int[] {
        16843074, 2130970245, 2130970246, 2130970247,
    };
    /**
     * Seven ids. 16842804 at position 0 also opens ATTRS_18, ATTRS_29, ATTRS_86, ATTRS_113,
     * ATTRS_114, ATTRS_133 and ATTRS_135, so position 0 reads the same id across all of them.
     */
    public static final int[] ATTRS_17 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
    };
    /**
     * 22 ids at positions 0 to 21. Its last two ids, 2130970158 and 2130970213, also end the
     * 16-entry ATTRS_130, where they sit at positions 14 and 15 instead of 20 and 21.
     */
    public static final int[] ATTRS_18 = new int[] {
        16842804, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130969225,
        2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969250,
        2130969317, 2130969361, 2130969374, 2130969554, 2130969637, 2130970158, 2130970213,
    };
    /**
     * One of the long arrays. Inserting an id near its start would push every later entry up by
     * one, so each position constant used with it past that point would need to grow by one to
     * keep selecting the same id.
     */
    public static final int[] ATTRS_19 = new int[] {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968616, 2130968625, 2130968626, 2130968627, 2130968628, 2130968656,
        2130968716, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968760, 2130968761,
        2130968839, 2130968850, 2130968910, 2130968911, 2130968914, 2130968922, 2130968923, 2130968924,
        2130968928, 2130968992, 2130968994, 2130969024, 2130969139, 2130969200, 2130969205, 2130969206,
        2130969212, 2130969217, 2130969237, 2130969238, 2130969242, 2130969243, 2130969245, 2130969460,
        2130969482, 2130969641, 2130969642, 2130969643, 2130969644, 2130969647, 2130969648, 2130969649,
        2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969847, 2130969848,
        2130969849, 2130969899, 2130969901, 2130969928, 2130969930, 2130969931, 2130969932, 2130969984,
        2130969990, 2130969992, 2130969993, 2130970055, 2130970056, 2130970121, 2130970181, 2130970183,
        2130970184, 2130970185, 2130970187, 2130970188, 2130970189, 2130970190, 2130970201, 2130970202,
        2130970272, 2130970273, 2130970275, 2130970276, 2130970321, 2130970336, 2130970337, 2130970338,
        2130970339, 2130970340, 2130970341, 2130970342, 2130970343, 2130970344, 2130970345,
    };
    /**
     * 22 ids. The run from 2130968677 to 2130968691 skips 2130968682, so the ids ascend but are
     * not contiguous, and a position cannot be worked out by subtracting the first id from a
     * value.
     */
    public static final int[] ATTRS_20 = new int[] {
        2130968666, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683,
        2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691,
        2130969463, 2130969464, 2130969714, 2130969811, 2130969815, 2130970319, 2130970320,
    };
    public static final int[] ATTRS_21 = new int[] {
        16843065, 2130969448, 2130969495, 2130969744, 2130970013, 2130970015, 2130970285,
        2130970288, 2130970293,
    };
    public static final int[] ATTRS_22 = new int[] {
        2130968623, 2130968674, 2130969246, 2130969300, 2130969301, 2130969302, 2130969303,
        2130969304, 2130969305, 2130969306, 2130969452, 2130969739, 2130969803, 2130969840, 2130969842,
        2130969843, 2130969942,
    };
    public static final int[] ATTRS_23 = new int[] {
        16843072, 2130969114, 2130969519,
    };
    /**
     * 24 ids. Positions 14 to 20 hold the same seven ids, in the same order, as ATTRS_60. Adding
     * 14 to a position in ATTRS_60 gives that id's position here: 2130969840 is position 3 there
     * and 17 here. The first five ids also open ATTRS_117.
     */
    public static final int[] ATTRS_24 = new int[] {
        16843039, 16843040, 16843840, 2130968674, 2130968702, 2130968703, 2130968704, 2130968705,
        2130968706, 2130968708, 2130968709, 2130968710, 2130968711, 2130969384, 2130969663, 2130969664,
        2130969665, 2130969840, 2130969842, 2130969843, 2130969846, 2130969999, 2130970007, 2130970012,
    };
    /**
     * Single id 2130968632, so only position 0 is valid.
     */
    public static final int[] ATTRS_25 = new int[] {
        2130968632,
    };
    public static final int[] ATTRS_26 = new int[] {
        2130969927, 2130970010,
    };
    /**
     * 13 ids. Positions 8 to 12 hold 2130969130, 2130969131, 2130969133, 2130969134 and
     * 2130969136. ATTRS_116 keeps these at 0, 1, 3, 4 and 6, with extra ids in between;
     * 2130969133, for example, is position 10 here and 3 there.
     */
    public static final int[] ATTRS_27 = new int[] {
        16843071, 16843072, 2130968765, 2130968766, 2130968767, 2130968770, 2130968771, 2130968773,
        2130969130, 2130969131, 2130969133, 2130969134, 2130969136,
    };
    public static final int[] ATTRS_28 = new int[] {
        16843016, 2130968836, 2130968837, 2130968838,
    };
    /**
     * 42 ids at positions 0 to 40 and 41, the last being 2130970218. The seven smaller ids lead,
     * and the larger ones fill positions 7 to 41.
     */
    public static final int[] ATTRS_29 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968842,
        2130968843, 2130968847, 2130968848, 2130968851, 2130968852, 2130968853, 2130968855, 2130968856,
        2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968866, 2130968867, 2130968868,
        2130968873, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895,
        2130969264, 2130969449, 2130969467, 2130969472, 2130969953, 2130969999, 2130970007, 2130970017,
        2130970203, 2130970218,
    };
    /**
     * Seven ids. 2130969996 and 2130970044 are at positions 4 and 6 here, but at positions 2 and 3
     * in the 4-entry ATTRS_75.
     */
    public static final int[] ATTRS_30 = new int[] {
        2130968841, 2130968862, 2130968863, 2130968864, 2130969996, 2130970042, 2130970044,
    };
    public static final int[] ATTRS_31 = new int[] {
        2130969496, 2130969498, 2130969500,
    };
    public static final int[] ATTRS_32 = new int[] {
        2130968885, 2130968888,
    };
    /**
     * Three ids. Position 1, 2130969694, is the single id of ATTRS_107.
     */
    public static final int[] ATTRS_33 = new int[] {
        2130968886, 2130969694, 2130969997,
    };
    /**
     * 24 ids, so valid positions stop at 23. Larger position constants such as 33 or 45 are out of
     * range here.
     */
    public static final int[] ATTRS_34 = new int[] {
        2130968901, 2130968902, 2130968903, 2130969137, 2130969281, 2130969282, 2130969283,
        2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969298, 2130969376, 2130969717,
        2130969968, 2130969970, 2130970088, 2130970255, 2130970257, 2130970258, 2130970265, 2130970268,
        2130970271,
    };
    public static final int[] ATTRS_35 = new int[] {
        2130969563, 2130969564,
    };
    /**
     * Five ids. 16843173 at position 0 is also position 0 of ATTRS_58 and position 2 of ATTRS_98.
     */
    public static final int[] ATTRS_36 = new int[] {
        16843173, 16843551, 16844359, 2130968633, 2130969550,
    };
    /**
     * ATTRS_37 and ATTRS_79 agree only on positions 0 and 1. At position 2 this array has
     * 2130968762, while ATTRS_79 has 2130968754 and keeps 2130968762 at position 5.
     */
    public static final int[] ATTRS_37 = new int[] {
        16843015, 2130968752, 2130968762, 2130968763,
    };
    /**
     * ATTRS_38 and ATTRS_41 agree on positions 0 to 12. ATTRS_41 then adds 16843189 and 16843190,
     * so 16843551 is position 13 here but 15 there, and constants for one cannot be reused for the
     * other past position 12.
     */
    public static final int[] ATTRS_38 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640,
        2130968695, 2130968696, 2130968697, 2130968834, 2130969119, 2130969120, 2130969224, 2130969333,
        2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
        2130969342, 2130969343, 2130969344, 2130969345, 2130969347, 2130969348, 2130969349, 2130969350,
        2130969351, 2130969437, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570,
        2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
        2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586,
        2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594,
        2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602,
        2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610,
        2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619,
        2130969620, 2130969623, 2130969629, 2130969794, 2130969795, 2130969855, 2130969865, 2130969897,
        2130969922, 2130969923, 2130969924, 2130970296, 2130970298, 2130970300, 2130970326,
    };
    public static final int[] ATTRS_39 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968695, 2130968696, 2130968697,
        2130968834, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130969116, 2130969119,
        2130969120, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
        2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969347, 2130969348,
        2130969349, 2130969350, 2130969351, 2130969437, 2130969557, 2130969565, 2130969566, 2130969567,
        2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575,
        2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583,
        2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591,
        2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599,
        2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607,
        2130969608, 2130969609, 2130969610, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616,
        2130969617, 2130969618, 2130969619, 2130969620, 2130969623, 2130969624, 2130969629,
    };
    /**
     * Two ids, so only positions 0 and 1 are valid.
     */
    public static final int[] ATTRS_40 = new int[] {
        2130969122, 2130969870,
    };
    public static final int[] ATTRS_41 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968637, 2130968640, 2130968695, 2130968696, 2130968697, 2130968834, 2130969115, 2130969119,
        2130969120, 2130969195, 2130969224, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
        2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
        2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969437, 2130969565, 2130969566,
        2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574,
        2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582,
        2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591,
        2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599,
        2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969607, 2130969608,
        2130969609, 2130969610, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617,
        2130969618, 2130969619, 2130969620, 2130969623, 2130969629, 2130969794, 2130969795, 2130969855,
        2130969865, 2130969897, 2130969924, 2130970298, 2130970300,
    };
    public static final int[] ATTRS_42 = new int[] {
        2130969549, 2130970086,
    };
    /**
     * Seven ids. It starts with 16842931, the id ATTRS_2 holds alone.
     */
    public static final int[] ATTRS_43 = new int[] {
        16842931, 2130969560, 2130969561, 2130969562, 2130969611, 2130969621, 2130969622,
    };
    /**
     * 11 ids at positions 0 to 10. From position 1 to 9 the ids rise through 2130969163 to
     * 2130969172, skipping 2130969169.
     */
    public static final int[] ATTRS_44 = new int[] {
        2130968654, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
        2130969170, 2130969171, 2130969172, 2130969741,
    };
    public static final int[] ATTRS_45 = new int[] {
        2130968650, 2130968652, 2130968692, 2130968909, 2130969229, 2130969383, 2130970054,
        2130970226,
    };
    /**
     * Single id 2130969246. The same id appears in ATTRS_1, ATTRS_11, ATTRS_22, ATTRS_47,
     * ATTRS_49, ATTRS_74, ATTRS_99, ATTRS_101, ATTRS_113 and ATTRS_120 at varying positions, for
     * example 12 in ATTRS_1 and 3 in ATTRS_11.
     */
    public static final int[] ATTRS_46 = new int[] {
        2130969246,
    };
    public static final int[] ATTRS_47 = new int[] {
        2130968900, 2130969246, 2130969289, 2130969290, 2130969449, 2130970017, 2130970032,
    };
    public static final int[] ATTRS_48 = new int[] {
        2130968700, 2130968701,
    };
    /**
     * 17 ids at positions 0 to 16. The pair 2130969999, 2130970007 sits at positions 13 and 14.
     */
    public static final int[] ATTRS_49 = new int[] {
        16842766, 2130968674, 2130968675, 2130968715, 2130969246, 2130969264, 2130969307,
        2130969308, 2130969449, 2130969465, 2130969716, 2130969918, 2130969953, 2130969999, 2130970007,
        2130970017, 2130970309,
    };
    /**
     * ATTRS_50 is ATTRS_48 without its last entry. Position 0 reads 2130968700 in both, but
     * position 1 is valid only in ATTRS_48.
     */
    public static final int[] ATTRS_50 = new int[] {
        2130968700,
    };
    public static final int[] ATTRS_51 = new int[] {
        2130969536, 2130969638,
    };
    public static final int[] ATTRS_52 = new int[] {
        2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
    };
    public static final int[] ATTRS_53 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969356, 2130969373, 2130969374,
        2130969375, 2130970305,
    };
    public static final int[] ATTRS_54 = new int[] {
        16843017, 16843264, 2130969378,
    };
    public static final int[] ATTRS_55 = new int[] {
        16842755, 16842960, 16842961,
    };
    /**
     * ATTRS_56 is ATTRS_55 with its middle id, 16842960, left out. This moves 16842961 from
     * position 2 there to position 1 here, the same shift any removal causes for every later
     * entry.
     */
    public static final int[] ATTRS_56 = new int[] {
        16842755, 16842961,
    };
    /**
     * 12 ids. The last four, 16844048 to 16844051, are consecutive at positions 8 to 11.
     */
    public static final int[] ATTRS_57 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051,
    };
    public static final int[] ATTRS_58 = new int[] {
        16843173, 16844052,
    };
    /**
     * 14 ids at positions 0 to 13. Positions 6 to 8 hold the consecutive ids 2130969490 to
     * 2130969492.
     */
    public static final int[] ATTRS_59 = new int[] {
        2130968635, 2130968712, 2130968734, 2130969138, 2130969160, 2130969489, 2130969490,
        2130969491, 2130969492, 2130969835, 2130969955, 2130969956, 2130969965, 2130970328,
    };
    /**
     * Seven ids. 2130969840 and 2130969846 are at positions 3 and 6 here, but at 3 and 4 in
     * ATTRS_100, which lacks the two ids in between.
     */
    public static final int[] ATTRS_60 = new int[] {
        2130969663, 2130969664, 2130969665, 2130969840, 2130969842, 2130969843, 2130969846,
    };
    public static final int[] ATTRS_61 = new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130969162, 2130969380, 2130969794, 2130969796, 2130970296, 2130970298,
        2130970300,
    };
    /**
     * ATTRS_62 and ATTRS_64 both hold 21 ids and agree on positions 0 to 15. At position 16 this
     * array has 2130970330, while ATTRS_64 has 2130970329. Each later shared id therefore sits one
     * position higher in ATTRS_64: 2130970333 is position 19 here and 20 there.
     */
    public static final int[] ATTRS_62 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969162, 2130969380, 2130969794, 2130969796, 2130970298, 2130970300, 2130970330,
        2130970331, 2130970332, 2130970333, 2130970334,
    };
    /**
     * 12 ids. Positions 6 to 9 hold the consecutive ids 2130969858 to 2130969861.
     */
    public static final int[] ATTRS_63 = new int[] {
        2130969162, 2130969224, 2130969380, 2130969547, 2130969796, 2130969855, 2130969858,
        2130969859, 2130969860, 2130969861, 2130970045, 2130970298,
    };
    public static final int[] ATTRS_64 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969162, 2130969380, 2130969794, 2130969796, 2130970298, 2130970300, 2130970329,
        2130970330, 2130970331, 2130970332, 2130970333,
    };
    public static final int[] ATTRS_65 = new int[] {
        2130969380, 2130969796, 2130969797, 2130969798, 2130969816, 2130969818, 2130969819,
        2130970302, 2130970303, 2130970304, 2130970323, 2130970324, 2130970325,
    };
    /**
     * Long array opening with 16842948, the single id of ATTRS_141. Like the other long arrays, it
     * is where the larger position constants can be in range.
     */
    public static final int[] ATTRS_66 = new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968695, 2130968696, 2130968697, 2130968834, 2130969119, 2130969120, 2130969437, 2130969565,
        2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573,
        2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581,
        2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589,
        2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597,
        2130969598, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606,
        2130969607, 2130969608, 2130969609, 2130969610, 2130969612, 2130969613, 2130969614, 2130969615,
        2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969623, 2130969629, 2130969715,
        2130969719, 2130969743, 2130969747,
    };
    /**
     * Nine ids at positions 0 to 8. The first five are the smaller ids.
     */
    public static final int[] ATTRS_67 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969210, 2130969215, 2130969721,
        2130970016,
    };
    public static final int[] ATTRS_68 = new int[] {
        16842931, 16842996, 16842997, 16843137,
    };
    public static final int[] ATTRS_69 = new int[] {
        2130969493, 2130969497,
    };
    public static final int[] ATTRS_70 = new int[] {
        16843436, 16843437,
    };
    /**
     * Four consecutive ids, 2130968667 to 2130968670, so here a position equals the id minus
     * 2130968667; for example, position 2 is 2130968669.
     */
    public static final int[] ATTRS_71 = new int[] {
        2130968667, 2130968668, 2130968669, 2130968670,
    };
    /**
     * Six consecutive ids, 2130969666 to 2130969671, so a position equals the id minus 2130969666;
     * for example, 2130969671 is position 5.
     */
    public static final int[] ATTRS_72 = new int[] {
        2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671,
    };
    public static final int[] ATTRS_73 = new int[] {
        16843296, 16843916, 2130970037, 2130970038, 2130970039, 2130970040,
    };
    /**
     * 22 ids. Positions 1 to 4, 16843191 to 16843194, are the same four ids that open ATTRS_77 at
     * positions 0 to 3.
     */
    public static final int[] ATTRS_74 = new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968674, 2130968675,
        2130969148, 2130969246, 2130969466, 2130969468, 2130969469, 2130969470, 2130969473, 2130969474,
        2130969953, 2130969999, 2130970007, 2130970089, 2130970090, 2130970270,
    };
    public static final int[] ATTRS_75 = new int[] {
        16842766, 2130968840, 2130969996, 2130970044,
    };
    public static final int[] ATTRS_76 = new int[] {
        16843277, 2130969174, 2130969175, 2130969176, 2130969177, 2130969810, 2130969929,
        2130970346, 2130970347, 2130970348,
    };
    /**
     * Ten ids. A position in the first four is one less than the same id's position in ATTRS_74.
     */
    public static final int[] ATTRS_77 = new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969517, 2130969529, 2130969530, 2130969537,
        2130969538, 2130969542,
    };
    /**
     * 13 ids. The pair 2130969999, 2130970007 sits at positions 8 and 9.
     */
    public static final int[] ATTRS_78 = new int[] {
        16843237, 2130968769, 2130968842, 2130968844, 2130968845, 2130968846, 2130968847,
        2130969953, 2130969999, 2130970007, 2130970080, 2130970089, 2130970090,
    };
    /**
     * 11 ids. Its last entry, 2130970312 at position 10, is also the single id of ATTRS_127.
     */
    public static final int[] ATTRS_79 = new int[] {
        16843015, 2130968752, 2130968754, 2130968756, 2130968757, 2130968762, 2130968833,
        2130968849, 2130969267, 2130969275, 2130970312,
    };
    public static final int[] ATTRS_80 = new int[] {
        2130970081, 2130970082,
    };
    public static final int[] ATTRS_81 = new int[] {
        2130969211, 2130969213, 2130969214, 2130969216, 2130969555,
    };
    public static final int[] ATTRS_82 = new int[] {
        2130968762, 2130970312,
    };
    /**
     * The pair 2130969999, 2130970007 also appears adjacent in ATTRS_24, ATTRS_29, ATTRS_49,
     * ATTRS_74, ATTRS_78, ATTRS_101, ATTRS_116, ATTRS_117, ATTRS_120 and ATTRS_132, at positions
     * that differ from array to array. Here they are positions 0 and 1.
     */
    public static final int[] ATTRS_83 = new int[] {
        2130969999, 2130970007,
    };
    public static final int[] ATTRS_84 = new int[] {
        2130970229, 2130970230, 2130970231, 2130970289, 2130970290, 2130970291,
    };
    public static final int[] ATTRS_85 = new int[] {
        16843958, 16844159, 2130969637,
    };
    /**
     * ATTRS_85 and ATTRS_86 differ only at position 0 (16843958 versus 16842804). Positions 1 and
     * 2 read the same ids in both.
     */
    public static final int[] ATTRS_86 = new int[] {
        16842804, 16844159, 2130969637,
    };
    public static final int[] ATTRS_87 = new int[] {
        2130968887, 2130969548,
    };
    public static final int[] ATTRS_88 = new int[] {
        2130969658, 2130969660, 2130969803, 2130970104, 2130970256,
    };
    public static final int[] ATTRS_89 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
    };
    /**
     * 23 ids at positions 0 to 22. The first 13 are the smaller ids, and the larger ones follow
     * from position 13.
     */
    public static final int[] ATTRS_90 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968634, 2130969123,
        2130969473, 2130969474, 2130969814, 2130970014, 2130970278,
    };
    public static final int[] ATTRS_91 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969917,
        2130970097,
    };
    /**
     * Six consecutive ids, 2130969748 to 2130969753, so a position is the id minus 2130969748.
     */
    public static final int[] ATTRS_92 = new int[] {
        2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753,
    };
    public static final int[] ATTRS_93 = new int[] {
        2130968637, 2130968640, 2130969224, 2130969793, 2130969795, 2130969855, 2130969922,
        2130969923, 2130969924, 2130970298,
    };
    public static final int[] ATTRS_94 = new int[] {
        2130969817, 2130969820,
    };
    public static final int[] ATTRS_95 = new int[] {
        2130968644, 2130969161, 2130969557, 2130969754, 2130969794, 2130970018,
    };
    public static final int[] ATTRS_96 = new int[] {
        2130969180, 2130969558,
    };
    public static final int[] ATTRS_97 = new int[] {
        2130970155, 2130970156, 2130970157,
    };
    public static final int[] ATTRS_98 = new int[] {
        16843093, 16843097, 16843173, 2130969662, 2130969999,
    };
    public static final int[] ATTRS_99 = new int[] {
        2130968674, 2130969246, 2130969515, 2130969516, 2130969521, 2130969522, 2130969526,
        2130969527, 2130969528, 2130969540, 2130969541, 2130969542, 2130969553, 2130969738,
    };
    public static final int[] ATTRS_100 = new int[] {
        2130969440, 2130969524, 2130969740, 2130969840, 2130969846,
    };
    /**
     * 35 ids at positions 0 to 34, long enough for a position of 33 but not 41 or more.
     */
    public static final int[] ATTRS_101 = new int[] {
        16842931, 16842964, 16842973, 16843039, 2130968718, 2130969213, 2130969214, 2130969235,
        2130969246, 2130969440, 2130969516, 2130969518, 2130969520, 2130969521, 2130969522, 2130969523,
        2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
        2130969539, 2130969542, 2130969543, 2130969738, 2130969999, 2130970007, 2130970098, 2130970099,
        2130970100, 2130970101, 2130970279,
    };
    public static final int[] ATTRS_102 = new int[] {
        2130968884, 2130970154,
    };
    /**
     * 19 ids at positions 0 to 18. Positions 11 to 15 hold the consecutive ids 2130970062 to
     * 2130970066.
     */
    public static final int[] ATTRS_103 = new int[] {
        2130968655, 2130969221, 2130969222, 2130969223, 2130969636, 2130969711, 2130969718,
        2130969799, 2130969808, 2130969822, 2130969954, 2130970062, 2130970063, 2130970064, 2130970065,
        2130970066, 2130970280, 2130970281, 2130970282,
    };
    public static final int[] ATTRS_104 = new int[] {
        16843126, 16843465, 2130969834,
    };
    public static final int[] ATTRS_105 = new int[] {
        2130970077,
    };
    public static final int[] ATTRS_106 = new int[] {
        16842972, 16843551, 2130969599, 2130969794, 2130970326,
    };
    public static final int[] ATTRS_107 = new int[] {
        2130969694,
    };
    public static final int[] ATTRS_108 = new int[] {
        2130969745, 2130970316,
    };
    public static final int[] ATTRS_109 = new int[] {
        2130969839, 2130969845,
    };
    public static final int[] ATTRS_110 = new int[] {
        16842948, 16842987, 16842993, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
        2130969559, 2130969951, 2130970053, 2130970068,
    };
    public static final int[] ATTRS_111 = new int[] {
        2130969507,
    };
    public static final int[] ATTRS_112 = new int[] {
        2130968707,
    };
    public static final int[] ATTRS_113 = new int[] {
        16842804, 16843087, 16843088, 2130969181, 2130969183, 2130969246, 2130969377, 2130969450,
        2130969803, 2130970089, 2130970090, 2130970254,
    };
    /**
     * 27 ids at positions 0 to 26. Seven smaller ids fill positions 0 to 6.
     */
    public static final int[] ATTRS_114 = new int[] {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638,
        2130968639, 2130968657, 2130968889, 2130969113, 2130969182, 2130969385, 2130969440, 2130969450,
        2130969477, 2130969556, 2130969925, 2130969926, 2130969976, 2130969977, 2130969983, 2130970102,
        2130970111, 2130970311, 2130970327,
    };
    /**
     * Ten ids from 2130969143 to 2130969153, skipping 2130969148. Positions up to 4 equal the id
     * minus 2130969143; from 2130969149 on, they are one less than that.
     */
    public static final int[] ATTRS_115 = new int[] {
        2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150,
        2130969151, 2130969152, 2130969153,
    };
    public static final int[] ATTRS_116 = new int[] {
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
        2130969999, 2130970007, 2130970089, 2130970090,
    };
    public static final int[] ATTRS_117 = new int[] {
        16843039, 16843040, 16843840, 2130968674, 2130968702, 2130969142, 2130969999, 2130970007,
    };
    /**
     * 25 ids at positions 0 to 24, so a position of 25 or more is out of range here.
     */
    public static final int[] ATTRS_118 = new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969438, 2130969439, 2130969551,
        2130969552, 2130969746, 2130970227, 2130970228, 2130970232, 2130970233, 2130970234, 2130970242,
        2130970243, 2130970244, 2130970248, 2130970249, 2130970250, 2130970285, 2130970286, 2130970287,
        2130970292,
    };
    public static final int[] ATTRS_119 = new int[] {
        2130970050, 2130970051, 2130970052,
    };
    public static final int[] ATTRS_120 = new int[] {
        16843039, 2130968612, 2130968641, 2130968671, 2130968674, 2130968675, 2130969246,
        2130969712, 2130969999, 2130970007,
    };
    public static final int[] ATTRS_121 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969900,
    };
    public static final int[] ATTRS_122 = new int[] {
        16842960, 2130969121,
    };
    public static final int[] ATTRS_123 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };
    public static final int[] ATTRS_124 = new int[] {
        16843161,
    };
    public static final int[] ATTRS_125 = new int[] {
        2130969189,
    };
    public static final int[] ATTRS_126 = new int[] {
        16843044, 16843045, 16843074, 2130970020, 2130970061, 2130970117, 2130970118, 2130970122,
        2130970235, 2130970236, 2130970237, 2130970284, 2130970294, 2130970295,
    };
    /**
     * Its one id, 2130970312, is the last entry of ATTRS_79 (position 10) and of ATTRS_82
     * (position 1).
     */
    public static final int[] ATTRS_127 = new int[] {
        2130970312,
    };
    public static final int[] ATTRS_128 = new int[] {
        16842754, 16842994, 16843087,
    };
    /**
     * 27 ids drawn from 2130970125 to 2130970153. That range holds 29 values, and 2130970147 and
     * 2130970150 are absent, leaving 27. Positions before the first gap equal the id minus
     * 2130970125.
     */
    public static final int[] ATTRS_129 = new int[] {
        2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131,
        2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139,
        2130970140, 2130970141, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970148,
        2130970149, 2130970151, 2130970152, 2130970153,
    };
    /**
     * 16 ids at positions 0 to 15. The last two match the final two of ATTRS_18.
     */
    public static final int[] ATTRS_130 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969361, 2130969374, 2130970158, 2130970213,
    };
    public static final int[] ATTRS_131 = new int[] {
        2130970208,
    };
    /**
     * 72 ids in nine rows of eight, at positions 0 to 71, so every position constant's value is in
     * range here. Its final id, 2130970110, is at position 71.
     */
    public static final int[] ATTRS_132 = new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968723,
        2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
        2130968732, 2130968733, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
        2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969277,
        2130969280, 2130969444, 2130969445, 2130969446, 2130969447, 2130969456, 2130969457, 2130969458,
        2130969459, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969867, 2130969868,
        2130969869, 2130969914, 2130969915, 2130969916, 2130969999, 2130970007, 2130970070, 2130970071,
        2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970108, 2130970109, 2130970110,
    };
    public static final int[] ATTRS_133 = new int[] {
        16842804, 2130969262, 2130969263,
    };
    /**
     * 30 ids at positions 0 to 29. Positions 5 to 10 hold the consecutive ids 2130969124 to
     * 2130969129, which also appear in ATTRS_1 at positions 3 to 8.
     */
    public static final int[] ATTRS_134 = new int[] {
        16842927, 16843072, 2130968753, 2130968898, 2130968899, 2130969124, 2130969125, 2130969126,
        2130969127, 2130969128, 2130969129, 2130969657, 2130969659, 2130969713, 2130969738, 2130969801,
        2130969802, 2130969900, 2130970103, 2130970105, 2130970106, 2130970255, 2130970259, 2130970260,
        2130970261, 2130970262, 2130970263, 2130970264, 2130970266, 2130970267,
    };
    public static final int[] ATTRS_135 = new int[] {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968674,
    };
    public static final int[] ATTRS_136 = new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130970296,
    };
    public static final int[] ATTRS_137 = new int[] {
        16842960, 2130968663, 2130969117, 2130969118, 2130969240, 2130969558, 2130969791,
        2130969855, 2130970069, 2130970297, 2130970299,
    };
    public static final int[] ATTRS_138 = new int[] {
        2130969121, 2130969938, 2130969939, 2130969940, 2130969941,
    };
    public static final int[] ATTRS_139 = new int[] {
        16842752, 16842970, 2130969841, 2130969844, 2130970225,
    };
    /**
     * Single id 16842948, which also opens ATTRS_38, ATTRS_39, ATTRS_41, ATTRS_66 and ATTRS_110.
     */
    public static final int[] ATTRS_140 = new int[] {
        16842964, 2130968674, 2130968675,
    };
    public static final int[] ATTRS_141 = new int[] {
        16842948,
    };
    /**
     * Last array: three ids. 16842994 at position 1 matches position 1 of ATTRS_128 and position 0
     * of ATTRS_7.
     */
    public static final int[] ATTRS_142 = new int[] {
        16842960, 16842994, 16842995,
    };

}
