/*
 * Gson-mapped app section holding two raw strings, date and info.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APApplication {
    @SerializedName("date")
    public String mDate;

    @SerializedName("info")
    public String mInfo;
}
