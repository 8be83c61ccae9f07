package app.epg2;

import java.io.Serializable;

import app.util2.JsonKey;

/**
 * The no-argument constructor sets options to an empty string rather than null.
 */
public class OptionsModel implements Serializable {
    @JsonKey("options")
    public String options;

    public OptionsModel() {
        this("");
    }

    public OptionsModel(String options) {
        this.options = options;
    }
}
