/*
 * Gson-mapped channel record whose four fields bind to the JSON keys in their annotations, with
 * the id and icon URL defaulting to empty strings.
 */
package app.epg2;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("name_low")
    public String nameLow;

    @SerializedName("gid_channel")
    public String gidChannel = "";

    @SerializedName("icon_url")
    public String iconUrl = "";
}
