/*
 * Holds two kinds of constants: fifty-two int positions from 0 to 45, written in
 * blank-line-separated groups, and twenty-four int arrays. Every array lists its values in
 * ascending order, with any values below 17 million ahead of those above 2.13 billion. A position
 * constant only means something against the array it is read with; nothing here links the two, so
 * inserting or removing an array value shifts every later entry and silently changes what an
 * existing position selects.
 */
package resources3;

public final class StyleableIds {
    /**
     * Instances hold no state; every member is static.
     */
    public StyleableIds() {
    }

    /**
     * This group mixes small positions with 33, 34, 35 and 45; 45 needs an array of at least 46
     * entries and 33 to 35 need at least 36, and only styleable08 (51 entries) and styleable10
     * (67) are that long.
     */
    public static final int styleIdx01 = 45;
    public static final int styleIdx02 = 5;
    public static final int styleIdx03 = 6;
    public static final int styleIdx04 = 7;
    public static final int styleIdx05 = 34;
    public static final int styleIdx06 = 33;
    public static final int styleIdx07 = 35;
    public static final int styleIdx08 = 1;
    public static final int styleIdx09 = 0;
    public static final int styleIdx10 = 2;
    public static final int styleIdx11 = 4;
    public static final int styleIdx12 = 3;

    /**
     * The largest value in this group, 6, needs an array of at least seven entries, as styleable03
     * and styleable04 have.
     */
    public static final int styleIdx13 = 5;
    public static final int styleIdx14 = 6;
    public static final int styleIdx15 = 0;
    public static final int styleIdx16 = 1;
    public static final int styleIdx17 = 3;
    public static final int styleIdx18 = 2;
    public static final int styleIdx19 = 4;
    public static final int styleIdx20 = 5;

    /**
     * The largest value here, 7, needs an array of at least eight entries, which styleable13 has
     * exactly.
     */
    public static final int styleIdx21 = 5;
    public static final int styleIdx22 = 0;
    public static final int styleIdx23 = 6;
    public static final int styleIdx24 = 7;

    /**
     * From this group to the end no position exceeds 4, so each fits any array of five or more
     * entries; styleable01 and styleable20 have exactly five.
     */
    public static final int styleIdx25 = 0;
    public static final int styleIdx26 = 2;
    public static final int styleIdx27 = 1;
    public static final int styleIdx28 = 3;
    public static final int styleIdx29 = 4;

    /**
     * This group reaches 8, so it needs at least nine entries; styleable09 and styleable15 have
     * exactly nine.
     */
    public static final int styleIdx30 = 7;
    public static final int styleIdx31 = 6;
    public static final int styleIdx32 = 8;

    public static final int styleIdx33 = 0;
    public static final int styleIdx34 = 2;

    public static final int styleIdx35 = 0;
    public static final int styleIdx36 = 1;
    public static final int styleIdx37 = 0;
    public static final int styleIdx38 = 1;
    public static final int styleIdx39 = 2;
    public static final int styleIdx40 = 4;
    public static final int styleIdx41 = 3;

    public static final int styleIdx42 = 0;
    public static final int styleIdx43 = 1;
    public static final int styleIdx44 = 3;

    public static final int styleIdx45 = 0;
    public static final int styleIdx46 = 1;
    public static final int styleIdx47 = 2;

    public static final int styleIdx48 = 1;
    public static final int styleIdx49 = 0;

    public static final int styleIdx50 = 1;
    public static final int styleIdx51 = 3;
    public static final int styleIdx52 = 2;

    /**
     * Positions count from 0: here position 3 holds 2130968633 and position 4, the last, holds
     * 2130969550; reading position 5 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleable01 = {16843173, 16843551, 16844359, 2130968633, 2130969550};

    public static final int[] styleable02 = {2130969549, 2130970086};

    public static final int[] styleable03
            = {16842931, 2130969560, 2130969561, 2130969562, 2130969611, 2130969621, 2130969622};
    /**
     * Seven consecutive integers, so position p holds 2130969362 plus p.
     */
    public static final int[] styleable04
            = {2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368};

    public static final int[] styleable05
            = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969356, 2130969373, 2130969374, 2130969375, 2130970305};
    /**
     * All twelve entries are below 17 million; this array has none from the upper range.
     */
    public static final int[] styleable06 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] styleable07 = {16843173, 16844052};
    /**
     * Fifty-one consecutive integers, 2130969386 through 2130969436, so an entry equals 2130969386
     * plus its position; position 45 holds 2130969431.
     */
    public static final int[] styleable08 = {
            2130969386, 2130969387, 2130969388, 2130969389,
            2130969390, 2130969391, 2130969392, 2130969393, 2130969394,
            2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405, 2130969406, 2130969407, 2130969408, 2130969409,
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
            2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
            2130969420, 2130969421, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428,
            2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
            2130969434, 2130969435, 2130969436
    };

    public static final int[] styleable09 = {
            2130969823, 2130969824, 2130969825,
            2130969826, 2130969827, 2130969828, 2130969829, 2130969830,
            2130969831
    };

    /**
     * Sixty-seven entries with gaps between runs, so unlike styleable08 a position cannot be found
     * by subtraction; the first entry, 2130968699, is AttrIds.attr15 written in decimal.
     */
    public static final int[] styleable10 = {
            2130968699, 2130968735, 2130968736, 2130968737, 2130968738,
            2130968739, 2130968740, 2130968741, 2130968742, 2130968743,
            2130968744, 2130968745, 2130969178, 2130969179, 2130969184,
            2130969185, 2130969186, 2130969187, 2130969188, 2130969196,
            2130969197, 2130969198, 2130969199, 2130969274, 2130969441,
            2130969442, 2130969483, 2130969484, 2130969485, 2130969486,
            2130969487, 2130969488, 2130969544, 2130969836, 2130969837,
            2130969838, 2130969872, 2130969873, 2130969874, 2130969875,
            2130969876, 2130969877, 2130969878, 2130969879, 2130969880,
            2130969881, 2130969882, 2130969883, 2130969884, 2130969885,
            2130969886, 2130969887, 2130969888, 2130969889, 2130969890,
            2130969891, 2130969892, 2130969893, 2130969957, 2130969958,
            2130969959, 2130969961, 2130969962, 2130969963, 2130969964,
            2130969982, 2130969987
    };

    public static final int[] styleable11
            = {2130968648, 2130968649, 2130968651, 2130969218, 2130969219, 2130969220, 2130969630};

    public static final int[] styleable12 = {
            16842948, 16842987, 16842993, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313, 2130969559,
            2130969951, 2130970053, 2130970068
    };

    public static final int[] styleable13
            = {2130968614, 2130968764, 2130968768, 2130968772, 2130969299,
            2130969502, 2130969994, 2130969995};

    /**
     * A single entry, so 0 is the only valid position.
     */
    public static final int[] styleable14 = {2130969628};
    public static final int[] styleable15
            = {16842927, 16843028, 16843029, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969462, 2130970318};

    public static final int[] styleable16 = {16843583, 16843584, 2130969173};
    public static final int[] styleable17 = {2130969813, 2130969960};
    public static final int[] styleable18 = {2130969501, 2130969631};

    public static final int[] styleable19 = {
            2130968897, 2130969314, 2130969455,
            2130969857, 2130969864, 2130969871, 2130969943, 2130969944,
            2130969952, 2130970033, 2130970047, 2130970048, 2130970238,
            2130970239, 2130970240, 2130970241
    };

    public static final int[] styleable20
            = {2130969661, 2130969946, 2130969948, 2130969949, 2130969950};
    public static final int[] styleable21
            = {2130969978, 2130969979, 2130969980, 2130969981};
    public static final int[] styleable22 = {16843073, 16843160, 16843746, 2130969632};

    public static final int[] styleable23 = {2130969509, 2130970310};

    public static final int[] styleable24 = {2130969112, 2130969812};
}
