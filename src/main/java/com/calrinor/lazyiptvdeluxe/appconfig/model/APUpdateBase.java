/*
 * Gson-mapped release details: version name and code, description, date and a list of APK download
 * URLs.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APUpdateBase {
    @SerializedName("description")
    public String mDescription;

    @SerializedName("date")
    public String mDate;

    @SerializedName("version_name")
    public String mVersion;

    /**
     * Boxed, so it stays null when the JSON lacks it.
     */
    @SerializedName("version_code")
    public Integer mVersionCode;

    @SerializedName("apk_urls")
    public String[] mApkUrls;
}
