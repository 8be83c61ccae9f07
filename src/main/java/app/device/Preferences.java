/*
 * Reads and writes single settings as rows in the app database, through the SettingDao that
 * DatabaseManager supplies. Strings go into a row's string value, and booleans go into its long
 * value as 1 or 0. Each named getter and setter pair decodes the same long constant into its key
 * on every call. Reads catch errors and fall back to the caller's default, while writes let
 * exceptions propagate to the caller.
 */
package app.device;

import app.channel.Setting;

import app.database.DatabaseManager;

import app.strings.StringDecoder;

public class Preferences {
    public final static String prefKey01 = StringDecoder.decode(-4881055525205021302L);
    public final static String prefKey02 = StringDecoder.decode(-4881055460780511862L);
    public final static String prefKey03 = StringDecoder.decode(-4881056418558218870L);
    public final static String prefKey04 = StringDecoder.decode(-4881056362723644022L);
    public final static String prefKey05 = StringDecoder.decode(-4881056233874625142L);

    public static void setPrimaryString(String value) {
        putString(StringDecoder.decode(-4881057028443574902L), value);
    }

    public static String getPrimaryString(String defaultValue) {
        return getStringOrDefault(StringDecoder.decode(-4881057028443574902L), defaultValue);
    }

    public static boolean getEnabledFlag(boolean defaultValue) {
        return getBooleanOrDefault(StringDecoder.decode(-4881057294731547254L), defaultValue);
    }

    public static String getSecondaryString(String defaultValue) {
        return getStringOrDefault(StringDecoder.decode(-4881055765723189878L), defaultValue);
    }

    /**
     * Returns the stored string even when it is null. The default is used only when no row exists
     * for the key or the lookup throws.
     */
    public static String getStringOrDefault(String id, String defaultValue) {
        try {
            Setting setting = DatabaseManager.getDatabase().getSettingDao().getByKey(id);
            if (setting != null) {
                return setting.stringValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static void setEnabledFlag(boolean value) {
        putBoolean(StringDecoder.decode(-4881057294731547254L), value);
    }

    /**
     * Builds a new row that holds only the key and the number, then hands it to the DAO's insert.
     * What happens to an existing row with the same key depends on that DAO.
     */
    public static void putBoolean(String id, boolean value) {
        Setting setting = new Setting.SettingBuilder().withKey(id).withLongValue(value ? 1L : 0L).build();
        DatabaseManager.getDatabase().getSettingDao().insert(setting);
    }

    public static void setSecondaryString(String value) {
        putString(StringDecoder.decode(-4881055765723189878L), value);
    }

    public static void setOtherFlag(boolean value) {
        putBoolean(StringDecoder.decode(-4881057440760435318L), value);
    }

    public static void putString(String id, String value) {
        Setting setting = new Setting.SettingBuilder().withKey(id).withStringValue(value).build();
        DatabaseManager.getDatabase().getSettingDao().insert(setting);
    }

    public static boolean getBooleanOrDefault(String id, boolean defaultValue) {
        try {
            Setting setting = DatabaseManager.getDatabase().getSettingDao().getByKey(id);
            if (setting != null) {
                // Only exactly 1 counts as true, so any other stored number reads as false rather
                // than as the default.
                return setting.longValue == 1L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean getOtherFlag(boolean defaultValue) {
        return getBooleanOrDefault(StringDecoder.decode(-4881057440760435318L), defaultValue);
    }
}
