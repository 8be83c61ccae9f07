/*
 * Gson-mapped ads settings: period values, an enable flag and a default VAST string, with per-key
 * overrides chosen at read time.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.model;

import android.text.TextUtils;

import java.util.HashMap;

import app.norribex.CatchupStore;

import com.google.gson.annotations.SerializedName;

public class APAds {
    @SerializedName("default_vast")
    private String mDefaultVast;

    @SerializedName("period_mins")
    private int mPeriodMin;

    @SerializedName("period_clicks")
    private int mPeriodClicks;

    @SerializedName("countries")
    private HashMap<String, String> mCountriesVast;

    @SerializedName("enable")
    private boolean mEnable;

    public int getPeriodClick() {
        return mPeriodClicks;
    }

    public int getPeriodMin() {
        return mPeriodMin;
    }

    /**
     * Uses the map entry for the key from CatchupStore.getCurrentName() when both the key and the
     * entry are non-empty, otherwise the default; e.g. a map {"DE":""} with key "DE" still returns
     * the default.
     */
    public String getVast() {
        String result = mDefaultVast;
        String country = CatchupStore.getCurrentName();
        if (mCountriesVast != null && !TextUtils.isEmpty(country)) {
            String vast = mCountriesVast.get(country);
            if (!TextUtils.isEmpty(vast)) {
                result = vast;
            }
        }

        return result;
    }

    public boolean isEnable() {
        return mEnable;
    }

}
