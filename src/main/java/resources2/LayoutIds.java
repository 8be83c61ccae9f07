/*
 * Holds fifty-eight distinct int resource ids as static constants for other code to reference; the
 * class keeps no state and runs no logic.
 */
package resources2;

/**
 * Resource ids.
 */
public final class LayoutIds {

	/**
	 * No instance state exists, so constructing this class yields nothing beyond what the static
	 * fields already give.
	 */
	public LayoutIds() {
	}

	/**
	 * Suffix numbers do not follow numeric order: RES_ID_01 is 2131427358 while RES_ID_02 is
	 * 2131427350, so sorting by name does not sort by value.
	 */
	public static final int RES_ID_01 = (int) 2131427358;
	public static final int RES_ID_02 = (int) 2131427350;
	public static final int RES_ID_03 = (int) 2131427351;
	public static final int RES_ID_04 = (int) 2131427352;
	public static final int RES_ID_05 = (int) 2131427353;
	public static final int RES_ID_06 = (int) 2131427355;
	public static final int RES_ID_07 = (int) 2131427354;
	public static final int RES_ID_08 = (int) 2131427356;
	public static final int RES_ID_09 = (int) 2131427357;
	public static final int RES_ID_10 = (int) 2131427359;
	public static final int RES_ID_11 = (int) 2131427360;
	public static final int RES_ID_12 = (int) 2131427361;
	public static final int RES_ID_13 = (int) 2131427363;
	public static final int RES_ID_14 = (int) 2131427362;
	public static final int RES_ID_15 = (int) 2131427364;
	public static final int RES_ID_16 = (int) 2131427365;
	public static final int RES_ID_17 = (int) 2131427367;
	public static final int RES_ID_18 = (int) 2131427366;
	public static final int RES_ID_19 = (int) 2131427368;
	/**
	 * Values are matched by number, not by name: RES_ID_20 is 2131427373 while RES_ID_21 is
	 * 2131427370, so renumbering fields to tidy the order would change which id each name carries.
	 */
	public static final int RES_ID_20 = (int) 2131427373;
	public static final int RES_ID_21 = (int) 2131427370;
	public static final int RES_ID_22 = (int) 2131427369;
	public static final int RES_ID_23 = (int) 2131427371;
	public static final int RES_ID_24 = (int) 2131427372;
	public static final int RES_ID_25 = (int) 2131427375;
	public static final int RES_ID_26 = (int) 2131427374;
	public static final int RES_ID_27 = (int) 2131427376;
	public static final int RES_ID_28 = (int) 2131427378;
	public static final int RES_ID_29 = (int) 2131427377;
	public static final int RES_ID_30 = (int) 2131427379;
	public static final int RES_ID_31 = (int) 2131427380;
	/**
	 * From here the values leave the compact run and spread widely, from 2131427597 up to
	 * 2131428490.
	 */
	public static final int RES_ID_32 = (int) 2131428448;
	public static final int RES_ID_33 = (int) 2131427993;
	public static final int RES_ID_34 = (int) 2131427597;
	public static final int RES_ID_35 = (int) 2131427918;
	public static final int RES_ID_36 = (int) 2131427935;
	public static final int RES_ID_37 = (int) 2131427994;
	public static final int RES_ID_38 = (int) 2131428183;
	public static final int RES_ID_39 = (int) 2131428300;
	public static final int RES_ID_40 = (int) 2131428299;
	public static final int RES_ID_41 = (int) 2131428446;
	public static final int RES_ID_42 = (int) 2131428447;
	public static final int RES_ID_43 = (int) 2131428453;
	public static final int RES_ID_44 = (int) 2131428451;
	public static final int RES_ID_45 = (int) 2131428449;
	public static final int RES_ID_46 = (int) 2131428452;
	public static final int RES_ID_47 = (int) 2131428454;
	public static final int RES_ID_48 = (int) 2131428456;
	public static final int RES_ID_49 = (int) 2131428457;
	public static final int RES_ID_50 = (int) 2131428458;
	public static final int RES_ID_51 = (int) 2131428459;
	public static final int RES_ID_52 = (int) 2131428461;
	public static final int RES_ID_53 = (int) 2131428462;
	public static final int RES_ID_54 = (int) 2131428482;
	public static final int RES_ID_55 = (int) 2131428490;
	public static final int RES_ID_56 = (int) 2131428455;

	/**
	 * RES_ID_57 and RES_ID_58, at 2131427348 and 2131427349, sit just below RES_ID_02; together
	 * with RES_ID_01 to RES_ID_31 they fill every value from 2131427348 to 2131427380 with no gaps
	 * or duplicates.
	 */
	public static final int RES_ID_57 = (int) 2131427348;
	public static final int RES_ID_58 = (int) 2131427349;
}
