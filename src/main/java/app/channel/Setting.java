/*
 * Stores one key and value setting read from JSON by Gson, whose sync id comes from hashing its
 * key, and offers a builder for creating instances in code.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import sync.model.SyncRecord;

public class Setting extends SyncEntity  {


    @SerializedName("key_setting")
    public String key;

    @SerializedName("value_long")
    public long longValue;

    @SerializedName("value_string")
    public String stringValue;

    public static Setting fromJson(JsonElement s) {
        try {
            return new Gson().fromJson(s, Setting.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Derives the numeric sync id from a setting key.
    public static long parseLong(String str) {
        return SyncRecord.hashOf(str);
    }

    /**
     * Overrides the random syncSid from SyncEntity, so two settings with the same key share one
     * sync id.
     */
    @Override
    public long getSyncId() {
        return parseLong(key);
    }

    /**
     * The key is left out of the hash parts; only the two values count.
     */
    @Override
    public Object[] getHashParts() {
        return new Object[]{stringValue, longValue};
    }


    public static final class SettingBuilder {
        public Setting setting;

        public SettingBuilder() {
            setting = new Setting();
        }

        public SettingBuilder withKey(String key) {
            this.setting.key = key;
            return this;
        }

        /**
         * A null Long is unboxed into the primitive field and throws NullPointerException.
         */
        public SettingBuilder withLongValue(Long longValue) {
            this.setting.longValue = longValue;
            return this;
        }

        public SettingBuilder withStringValue(String stringValue) {
            this.setting.stringValue = stringValue;
            return this;
        }

        /**
         * Returns the builder's own instance, so later with calls still change the setting already
         * built.
         */
        public Setting build() {
            return setting;
        }
    }
}
