package app.cloud;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.appconfig.model.APAds;
import com.calrinor.lazyiptvdeluxe.appconfig.model.APNameUrl;
import com.calrinor.lazyiptvdeluxe.appconfig.model.APUpdateBase;
import com.calrinor.lazyiptvdeluxe.appconfig.model.AppConfig;

/**
 * Holds the app configuration saved by AppConfigWork. Until one is saved, the configuration
 * bundled with the app is used when there is one.
 */
public class AppConfigManager {

    private static AppConfigManager instance;

    private AppConfig config;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /**
     * Replaces the held config. Saving null clears it, so the next get reads the bundled
     * configuration again.
     */
    public static void save(AppConfig appConfig) {
        getInstance().config = appConfig;
    }

    /** The update section's release, or null when there is none or it is not enabled. */
    public static APUpdateBase getUpdate() {
        AppConfig appConfig = getInstance().getConfig();
        return appConfig != null ? appConfig.getUpdate() : null;
    }

    public static APAds getAds() {
        AppConfig appConfig = getInstance().getConfig();
        return appConfig != null ? appConfig.getAds() : null;
    }

    /** The saved configuration, else the bundled one; null when neither is available. */
    public AppConfig getConfig() {
        // A failed bundled load leaves config null, so the next call tries to load it again.
        if (config == null) {
            try {
                config = AppConfig.getInternal(BaseApplication.getAppContext());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return config;
    }

    /** The wizard links of the configuration, or null. */
    public APNameUrl[] getWizard() {
        AppConfig appConfig = getConfig();
        return appConfig != null ? appConfig.mWizard : null;
    }
}
