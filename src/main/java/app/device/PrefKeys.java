/*
 * Holds the string keys under which settings are stored. Each value is made by
 * StringDecoder.decode from a long constant when the class is initialized. The numbered fields
 * hold the decoded values, and the named fields below are aliases that callers use. Each alias
 * copies a numbered field once, when the class loads.
 */
package app.device;

import app.strings.StringDecoder;

public class PrefKeys {
    /**
     * Fields settingKey01 to settingKey25 are final, so each keeps its decoded value for the life
     * of the process.
     */
    public final static String settingKey01 = StringDecoder.decode(-4880924442803147382L);
    public final static String settingKey02 = StringDecoder.decode(-4880924434213212790L);
    public final static String settingKey03 = StringDecoder.decode(-4880924459983016566L);
    public final static String settingKey04 = StringDecoder.decode(-4880924451393081974L);
    public final static String settingKey05 = StringDecoder.decode(-4880924408443409014L);
    public final static String settingKey06 = StringDecoder.decode(-4880924425623278198L);
    public final static String settingKey07 = StringDecoder.decode(-4880924369788703350L);
    public final static String settingKey08 = StringDecoder.decode(-4880924361198768758L);
    public final static String settingKey09 = StringDecoder.decode(-4880924386968572534L);
    public final static String settingKey10 = StringDecoder.decode(-4880924378378637942L);
    public final static String settingKey11 = StringDecoder.decode(-4880924339723932278L);
    public final static String settingKey12 = StringDecoder.decode(-4880924352608834166L);
    public final static String settingKey13 = StringDecoder.decode(-4880924344018899574L);
    public final static String settingKey14 = StringDecoder.decode(-4880924292479292022L);
    public final static String settingKey15 = StringDecoder.decode(-4880924318249095798L);
    public final static String settingKey16 = StringDecoder.decode(-4880924262414520950L);
    public final static String settingKey17 = StringDecoder.decode(-4880924240939684470L);
    public final static String settingKey18 = StringDecoder.decode(-4880924172220207734L);
    public final static String settingKey19 = StringDecoder.decode(-4880924150745371254L);
    public final static String settingKey20 = StringDecoder.decode(-4880924060551058038L);
    public final static String settingKey21 = StringDecoder.decode(-4880924026191319670L);
    public final static String settingKey22 = StringDecoder.decode(-4880922862255182454L);
    public final static String settingKey23 = StringDecoder.decode(-4880922832190411382L);
    public final static String settingKey24 = StringDecoder.decode(-4880922630326948470L);
    public final static String settingKey25 = StringDecoder.decode(-4880922578787340918L);
    /**
     * From here down to settingKey32 the fields are not final, so other code can reassign them at
     * runtime.
     */
    public static String settingKey26 = StringDecoder.decode(-4880922548722569846L);
    public static String settingKey27 = StringDecoder.decode(-4880922346859106934L);
    public static String settingKey28 = StringDecoder.decode(-4880922978219299446L);
    public static String settingKey29 = StringDecoder.decode(-4880922948154528374L);
    public static String settingKey30 = StringDecoder.decode(-4880922905204855414L);
    public static String settingKey31 = StringDecoder.decode(-4880921728383816310L);
    public static String settingKey32 = StringDecoder.decode(-4880921672549241462L);

    /**
     * Names the callers use. The wizard file picker key is the one WizardAddFragment passes
     * (settingKey31). Which hidden key each of the others is cannot be read from the code, so each
     * stands on its own otherwise unused key.
     */
    public final static String wizardFileKey = settingKey31;
    /**
     * Each alias holds the value its source field had when PrefKeys was initialized. Because
     * settingKey31 is not final, reassigning it later leaves wizardFileKey holding the old value.
     */
    public final static String userAgent = settingKey01;
    public final static String acceptEncoding = settingKey02;
    /**
     * userAgent, acceptEncoding and this timeout key copy settingKey01 to settingKey03, which are
     * final, so each always equals its source field.
     */
    public final static String KEY_SETTING_CONNECTION_TIMEOUT = settingKey03;
    public final static String backupLocation = "db,zip"; // backup pickers' file filter: what DatabaseManager.exportDatabase writes
}
