/*
 * Nullable string holder that counts both null and empty as blank.
 */
package app.epg2;

import android.text.TextUtils;

public class TextValue {
    public String value;

    public TextValue() {
        this(null);
    }

    public TextValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isBlank() {
        return TextUtils.isEmpty(value);
    }
}
