package com.calrinor.lazyiptvdeluxe.appconfig.model;

import serialization.SerializedName;

/**
 * Update switch plus details of the release build.
 */
public class APUpdate {
    @SerializedName("enable")
    public boolean mEnable;

    @SerializedName("release")
    public APUpdateBase mVersionRelease;

}
