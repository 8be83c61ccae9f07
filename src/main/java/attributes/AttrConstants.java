/*
 * Holds fixed int resource ids, grouped into arrays, plus small int constants from 0 to 6 that
 * fall within the indices of those arrays.
 */
package attributes;

/**
 * Attribute resource ids and styleable indices.
 */
public final class AttrConstants {

	public AttrConstants() {
	}

	/**
	 * value0 and value0b both equal 0, and value1 and value1b both equal 1, so each pair addresses
	 * the same array slot.
	 */
	public static final int AttrConstants_value5 = 5;
	public static final int AttrConstants_value0 = 0;
	public static final int AttrConstants_value1 = 1;
	public static final int AttrConstants_value0b = 0;
	public static final int AttrConstants_value2 = 2;
	public static final int AttrConstants_value1b = 1;
	public static final int AttrConstants_value3 = 3;
	public static final int AttrConstants_value4 = 4;
	public static final int AttrConstants_value6 = 6;

	/**
	 * These two values also close FRAME_ATTRS and equal ATTR_ID_2 and ATTR_ID_3 in CommonAttrs.
	 */
	private static final int R_attr_frameAttr_1 = (int) 2130968633;
	private static final int R_attr_frameAttr_2 = (int) 2130969550;
	/**
	 * StyleableIds.CHILD_IDS holds these same five values in the same order.
	 */
	public static final int[] FRAME_ATTRS = { (int) 16843173, (int) 16843551,
			(int) 16844359, R_attr_frameAttr_1, R_attr_frameAttr_2 };

	private static final int R_attr_childAttr_1 = (int) 2130969549;
	private static final int R_attr_childAttr_2 = (int) 2130970086;
	public static final int[] CHILD_ATTRS = { R_attr_childAttr_1,
			R_attr_childAttr_2 };

	private static final int R_attr_groupA_2 = (int) 2130969560;
	private static final int R_attr_group_1 = (int) 2130969611;
	private static final int R_attr_groupA_3 = (int) 2130969561;
	private static final int R_attr_groupA_4 = (int) 2130969621;
	private static final int R_attr_groupA_5 = (int) 2130969622;
	private static final int R_attr_groupA_6 = (int) 2130969562;
	/**
	 * Field names do not follow array order: group_1 sits at index 4, after groupA_6 at index 3,
	 * yet the values still ascend from index 0 to 6.
	 */
	public static final int[] ATTRS_GROUP_A = { (int) 16842931, R_attr_groupA_2,
			R_attr_groupA_3, R_attr_groupA_6, R_attr_group_1, R_attr_groupA_4,
			R_attr_groupA_5 };

	private static final int R_attr_globalAttr_1 = (int) 2130969362;
	private static final int R_attr_globalAttr_2 = (int) 2130969363;
	private static final int R_attr_globalAttr_3 = (int) 2130969364;
	private static final int R_attr_globalAttr_5 = (int) 2130969366;
	private static final int R_attr_globalAttr_6 = (int) 2130969367;
	private static final int R_attr_globalAttr_4 = (int) 2130969365;
	private static final int R_attr_globalAttr_7 = (int) 2130969368;
	/**
	 * ATTRS_GROUP_B to ATTRS_GROUP_E repeat GROUP_IDS_A_ARR to GROUP_IDS_D_ARR in StyleableIds
	 * value for value, so an edit to one copy needs the same edit in the other.
	 */
	public static final int[] ATTRS_GROUP_B = { R_attr_globalAttr_1,
			R_attr_globalAttr_2, R_attr_globalAttr_3, R_attr_globalAttr_4,
			R_attr_globalAttr_5, R_attr_globalAttr_6, R_attr_globalAttr_7 };

	public static final int[] ATTRS_GROUP_C = { (int) 16844082, (int) 16844083,
			(int) 16844095, (int) 16844143, (int) 16844144,
			(int) 2130969356,
			(int) 2130969373, (int) 2130969374,
			(int) 2130969375, (int) 2130970305 };

	public static final int[] ATTRS_GROUP_D = { (int) 16843165, (int) 16843166,
			(int) 16843169, (int) 16843170, (int) 16843171,
			(int) 16843172,
			(int) 16843265, (int) 16843275,
			(int) 16844048,
			(int) 16844049,
			(int) 16844050,
			(int) 16844051 };

	public static final int[] ATTRS_GROUP_E = { (int) 16843173, (int) 16844052 };

}
