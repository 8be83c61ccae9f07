/*
 * Describes how a stream is opened. The value is a fixed action, an internal player or an external
 * app package name. resolveMode, firstSet and firstNonBlank collapse candidate values into one,
 * falling back to the default-player preference, and labelFor turns any value into display text.
 */
package app.epg2;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.Serializable;

import app.device.AppPreferences;

import app.util3.PackageHelper;

import com.google.gson.annotations.SerializedName;

public class PlayerMode implements Serializable {

    public static final String OPENACTION_SETTINGS = "";
    public static final String OPENACTION_DEFAULT = "default";
    public static final String OPENACTION_ASK = "ask";
    public static final String INTERNAL_EXO = "internal_exo";
    public static final String INTERNAL_MEDIAPLAYER = "internal_mediaplayer";
    /**
     * Gson reads and writes this field under the key player_mode; an empty value means defer to
     * the settings value.
     */
    @SerializedName("player_mode")
    public String mode;
    public PlayerMode(String mode){
        this.mode = mode;
    }

    public PlayerMode(){
        this("");
    }

    /**
     * Known action and player values map to string resources, and anything else is treated as a
     * package name and shown by its app label. When no label is found, it falls back to the label
     * of defaultMode(), which is a listed case, so the recursion stops after one step. type must
     * be non-null for the switch.
     */
    public static String labelFor(Context context, String type) {
        switch (type) {
            case "default":
                return context.getString(R.string.player_openaction_default);
            case "ask":
                return context.getString(R.string.player_openaction_ask);
            case "internal_exo":
                return context.getString(R.string.player_internal_exo);
            case "internal_mediaplayer":
                return context.getString(R.string.player_internal_mediaplayer);
            case "":
                return context.getString(R.string.player_openaction_settings);
            default:
                String label = PackageHelper.getPackageLabel(BaseApplication.getAppContext(), type);
                if (!TextUtils.isEmpty(label)) {
                    return label;
                }
                return labelFor(context, defaultMode());
        }
    }

    /**
     * An empty mode is first replaced by the default-player preference; if the result is ask or
     * default, defaultVal is returned instead. Example: with the preference set to ask,
     * resolveMode("", "internal_exo") yields internal_exo, while
     * resolveMode("internal_mediaplayer", "internal_exo") yields internal_mediaplayer. A null mode
     * also yields defaultVal.
     */
    public static String resolveMode(String mode, String defaultVal) {
        if (mode != null) {
            if (mode.equals(OPENACTION_SETTINGS)) {
                mode = AppPreferences.getDefaultPlayer();
            }
            if (!mode.equals(OPENACTION_ASK) && !mode.equals(OPENACTION_DEFAULT)) {
                return mode;
            }
        }
        return defaultVal;
    }

    /**
     * Scans in argument order, skipping null entries and empty modes, and returns the first
     * concrete value; when none qualifies, the default-player preference is returned.
     */
    public static String firstSet(PlayerMode ...modes) {
        if(modes!=null){
            for(PlayerMode pMode:modes){
                if(pMode!=null && !TextUtils.isEmpty(pMode.mode)&&!pMode.mode.equals(OPENACTION_SETTINGS)){
                    return pMode.mode;
                }
            }
        }
        return AppPreferences.getDefaultPlayer();
    }

    public static boolean isAsk(String mode) {
        return !TextUtils.isEmpty(mode) && mode.equals(OPENACTION_ASK);
    }

    /**
     * Same precedence as firstSet, applied to raw strings instead of PlayerMode objects.
     */
    public static String firstNonBlank(String ...modes) {
        if(modes!=null){
            for(String pMode:modes){
                if(!TextUtils.isEmpty(pMode)&&!pMode.equals(OPENACTION_SETTINGS)){
                    return pMode;
                }
            }
        }
        return AppPreferences.getDefaultPlayer();
    }

    public static String defaultMode() {
        return OPENACTION_ASK;
    }

    public static PlayerMode fromValue(String value) {
        return new PlayerMode(value);
    }

    public String getLabel(Context context) {
        return labelFor(context, this.mode);
    }

}
