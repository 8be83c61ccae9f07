/*
 * Serializable Gson wrapper holding a single options string that defaults to empty.
 */
package app.epg2;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OptionsModel implements Serializable {
    @SerializedName("options")
    public String options;

    public OptionsModel() {
        this("");
    }

    public OptionsModel(String options) {
        this.options = options;
    }
}
