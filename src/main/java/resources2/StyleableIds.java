/*
 * Holds six int id arrays and small int constants from 0 to 11 that fall within their indices;
 * five of the arrays repeat arrays of AttrConstants value for value, so the two classes must
 * change together.
 */
package resources2;

/**
 * Styleable attribute arrays and their indices.
 */
public final class StyleableIds {

	public StyleableIds() {
	}

	/**
	 * CONST_01 and CONST_04 both equal 2, so they address the same slot of whatever array they
	 * index.
	 */
	public static final int CONST_01 = 2;
	public static final int CONST_02 = 0;
	public static final int CONST_03 = 1;
	public static final int CONST_04 = 2;
	public static final int CONST_05 = 3;

	/**
	 * GROUP_IDS_A is the plain int 4, not GROUP_IDS_A_ARR; likewise GROUP_IDS_B is 6 and
	 * GROUP_IDS_C is 1, unrelated by type to the arrays of similar name.
	 */
	public static final int GROUP_IDS_A = 4;

	public static final int CONST_07 = 0;
	public static final int CONST_08 = 1;
	public static final int CONST_09 = 3;
	public static final int CONST_10 = 4;
	public static final int CONST_11 = 5;

	public static final int GROUP_IDS_B = 6;

	public static final int CONST_12 = 0;
	public static final int CONST_13 = 1;
	public static final int CONST_14 = 3;
	public static final int CONST_15 = 2;
	public static final int CONST_16 = 4;
	public static final int CONST_18 = 9;
	public static final int CONST_19 = 6;
	public static final int CONST_20 = 5;
	public static final int CONST_21 = 7;
	public static final int CONST_22 = 8;
	/**
	 * CONST_23 repeats the 0 of CONST_12.
	 */
	public static final int CONST_23 = 0;

	public static final int GROUP_IDS_C = 1;

	public static final int CONST_24 = 3;
	public static final int CONST_25 = 2;
	public static final int CONST_26 = 4;
	public static final int CONST_27 = 5;
	public static final int CONST_28 = 9;
	public static final int CONST_29 = 6;
	public static final int CONST_30 = 7;
	public static final int CONST_31 = 8;
	/**
	 * An index must stay below its array's length: 10 and 11 are valid only for the twelve-entry
	 * GROUP_IDS_C_ARR, while GROUP_IDS_D_ARR has two entries and accepts only 0 or 1.
	 */
	public static final int CONST_32 = 10;
	public static final int CONST_33 = 11;
	public static final int CONST_34 = 0;
	public static final int CONST_35 = 1;

	private static final int R_styleable_frameAttr_1 = (int) 2130969927;
	private static final int R_styleable_frameAttr_2 = (int) 2130970010;
	/**
	 * FRAME_IDS matches no array in AttrConstants, unlike CHILD_IDS, which equals FRAME_ATTRS
	 * entry for entry.
	 */
	public static final int[] FRAME_IDS = { R_styleable_frameAttr_1,
			R_styleable_frameAttr_2 };

	private static final int R_styleable_childId_1 = (int) 16843173;
	private static final int R_styleable_childId_2 = (int) 16843551;
	private static final int R_styleable_childId_3 = (int) 16844359;
	private static final int R_styleable_childId_4 = (int) 2130968633;
	private static final int R_styleable_childId_5 = (int) 2130969550;
	public static final int[] CHILD_IDS = { R_styleable_childId_1,
			R_styleable_childId_2, R_styleable_childId_3, R_styleable_childId_4,
			R_styleable_childId_5 };

	public static final int[] GROUP_IDS_A_ARR = { (int) 2130969362, (int) 2130969363,
			(int) 2130969364, (int) 2130969365, (int) 2130969366,
			(int) 2130969367,
			(int) 2130969368 };

	public static final int[] GROUP_IDS_B_ARR = { (int) 16844082, (int) 16844083,
			(int) 16844095, (int) 16844143, (int) 16844144,
			(int) 2130969356,
			(int) 2130969373, (int) 2130969374,
			(int) 2130969375, (int) 2130970305 };

	public static final int[] GROUP_IDS_C_ARR = { (int) 16843165, (int) 16843166,
			(int) 16843169, (int) 16843170, (int) 16843171, (int) 16843172,
			(int) 16843265, (int) 16843275,
			(int) 16844048,
			(int) 16844049,
			(int) 16844050,
			(int) 16844051 };

	public static final int[] GROUP_IDS_D_ARR = { (int) 16843173, (int) 16844052 };
}
