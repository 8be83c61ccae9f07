/*
 * Looks up the device's public IP and country code from up to three JSON web services, tried in a
 * fixed order until one gives a usable answer. Each query method returns a NameTag built from the
 * country code and IP, or null on any failure. The WorkManager entry point doWork and the direct
 * call resolveCountry run the same chain and pass the first non-null NameTag to
 * CatchupStore.getInstance().postValue.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.geo;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.norribex.CatchupStore;
import app.norribex.NameTag;

import app.net.HttpUtil;

import org.json.JSONObject;

public class GeoWork extends Worker {
    public static String ipGeolocateUrl = "https://api.ipgeolocationapi.com/geolocate";
    public static String ipApiUrl = "http://ip-api.com/json";
    public static String ifconfigUrl = "https://ifconfig.co/json";

    public GeoWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static NameTag queryIpApi() {
        NameTag nat = null;
        try {
            // When the system property lazyiptv.geo.url is set, it replaces the URL in all three
            // query methods, so every fallback then reads the same endpoint.
            JSONObject json = HttpUtil.getJson(System.getProperty("lazyiptv.geo.url", ipApiUrl));
            if (json != null) {
                // getString throws when a key is absent, which lands in the catch and yields null;
                // both values must also be non-empty for a result.
                String ip = json.getString("query");
                String country = json.getString("countryCode");

                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(country)) {
                    nat = new NameTag(country, ip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nat;
    }

    public static NameTag queryIfconfig() {
        NameTag nat = null;
        try {
            JSONObject json = HttpUtil.getJson(System.getProperty("lazyiptv.geo.url", ifconfigUrl));
            if (json != null) {
                String ip = json.getString("ip");
                String country = json.getString("country_iso");

                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(country)) {
                    nat = new NameTag(country, ip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nat;
    }

    public static NameTag queryIpGeolocate() {
        NameTag nat = null;
        try {
            JSONObject json = HttpUtil.getJson(System.getProperty("lazyiptv.geo.url", ipGeolocateUrl));
            if (json != null) {
                // Only the country code is read here, so the NameTag gets an empty string for the
                // IP.
                String country = json.getString("alpha2");
                if (!TextUtils.isEmpty(country)) {
                    nat = new NameTag(country, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nat;
    }

    @Override
    public Result doWork() {
        NameTag nat = queryIpApi();
        if (nat != null) {
            CatchupStore.getInstance().postValue(nat);
        } else {
            nat = queryIfconfig();
            if (nat != null) {
                CatchupStore.getInstance().postValue(nat);
            } else {
                nat = queryIpGeolocate();
                if (nat != null) {
                    CatchupStore.getInstance().postValue(nat);
                }
            }
        }


        // Success is reported even when all three lookups return null, in which case nothing is
        // posted.
        return Result.success();
    }

    // Tries each lookup service in turn and stores the first result found.
    public static NameTag resolveCountry() {
        NameTag nat = queryIpApi();
        if (nat != null) {
            CatchupStore.getInstance().postValue(nat);
        } else {
            nat = queryIfconfig();
            if (nat != null) {
                CatchupStore.getInstance().postValue(nat);
            } else {
                nat = queryIpGeolocate();
                if (nat != null) {
                    CatchupStore.getInstance().postValue(nat);
                }
            }
        }


        // Returns the posted NameTag, or null when every service failed.
        return nat;
    }
}
