/*
 * Gson-mapped update section: an enable switch and the release details that AppConfig.getUpdate
 * returns.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APUpdate {
    @SerializedName("enable")
    public boolean mEnable;

    @SerializedName("release")
    public APUpdateBase mVersionRelease;

}
