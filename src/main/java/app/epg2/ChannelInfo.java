package app.epg2;

import java.io.Serializable;

import app.util2.JsonKey;

/**
 * JSON field names come from the JsonKey annotations, not the Java field names.
 */
public class ChannelInfo implements Serializable {
    @JsonKey("name")
    public String name;

    @JsonKey("name_low")
    public String nameLow;

    @JsonKey("gid_channel")
    public String gidChannel = "";

    @JsonKey("icon_url")
    public String iconUrl = "";
}
