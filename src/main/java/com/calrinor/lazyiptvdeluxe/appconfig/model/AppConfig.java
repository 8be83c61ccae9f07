/*
 * Builds an AppConfig from JSON text with Gson, either downloaded from a list of URLs or read from
 * a bundled asset, and exposes its ads and update sections. Both sources go through getInstance,
 * so a parse failure comes back as a null config rather than an exception.
 */
package com.calrinor.lazyiptvdeluxe.appconfig.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.net.HttpUtil;

import app.util3.StringUtils;

import com.google.gson.annotations.SerializedName;

import app.strings.StringDecoder;

public class AppConfig {
    public static String ASSET_FILENAME = StringDecoder.decode(-4880943559702581878L);
    /**
     * Tried in array order by downloadExternal.
     */
    private static String[] CONFIG_URLS = new String[]{StringDecoder.decode(-4880943443738464886L),StringDecoder.decode(-4880943327774347894L)};

    @SerializedName("wizard")
    public APNameUrl[] mWizard;

    @SerializedName("app")
    public APApplication mApplication;

    @SerializedName("ads")
    public APAds mAds;

    @SerializedName("update")
    public APUpdate mUpdate;

    public static AppConfig downloadExternal() {
        // The setting lazyiptv.config.url (a system property) points the download at another server, e.g. this machine.
        String configUrl = System.getProperty("lazyiptv.config.url");
        // The first URL that gives non-empty text decides the result: its parse result is returned
        // even when null, and later URLs are not tried. Null comes back directly only when every
        // fetch is empty.
        for (String url : configUrl != null ? new String[]{configUrl} : CONFIG_URLS) {
            String content = HttpUtil.getText(url);
            if (!TextUtils.isEmpty(content)) {
                return AppConfig.getInstance(content);
            }
        }
        return null;
    }

    public static AppConfig getInstance(String content) {
        AppConfig appConfig = null;
        try {
            Gson mapper = new Gson();
            appConfig = mapper.fromJson(content, AppConfig.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Null when Gson throws on malformed input; the exception is only printed.
        return appConfig;
    }

    public static AppConfig getInternal(Context context) {
        String content = StringUtils.readAsset(context, ASSET_FILENAME);
        AppConfig appConfig = AppConfig.getInstance(content);
        return appConfig;
    }

    public APAds getAds() {
        return mAds;
    }

    /**
     * The release details of the update section, or null when it is missing or not enabled.
     */
    public APUpdateBase getUpdate() {
        return mUpdate != null && mUpdate.mEnable ? mUpdate.mVersionRelease : null;
    }
}
