/*
 * Gson-mapped name and URL pair; AppConfig holds an array of these.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APNameUrl {
    @SerializedName("name")
    public String mName;

    @SerializedName("url")
    public String mUrl;
}
