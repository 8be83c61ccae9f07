package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import app.device.AppPreferences;

/**
 * Applies the interface language chosen in the settings (empty means the device's language) to
 * a context or an activity.
 */
public class ContextHelper {

    /** The context's current locale. */
    public static Locale getLocale(Context context) {
        // The first, preferred entry of the configuration's locale list.
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    /** For attachBaseContext: the context with the chosen language, or the context itself. */
    public static Context wrap(Context context) {
        Locale locale = chosenLocale();
        if (locale == null) {
            return context;
        }
        // A copy, so the base context's own resources keep their locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /** Puts the chosen language into the activity's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Activity activity) {
        Locale locale = chosenLocale();
        if (locale == null) {
            return;
        }
        Resources res = activity.getResources();
        // Edits the activity's live configuration in place, unlike wrap, so its existing resources
        // switch language.
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Null when no language code (like "en" or "pt-rBR") is set. */
    private static Locale chosenLocale() {
        String code = AppPreferences.getInterfaceLanguage();
        // e.g. "en", "fil", "pt-rBR" and "pt_BR" pass; anything else, including an empty value,
        // keeps the device language.
        if (code == null || !code.matches("[a-zA-Z]{2,3}([-_]r?[a-zA-Z]{2})?")) {
            return null;
        }
        // Turns the resource-folder form into a BCP 47 tag: "pt-rBR" and "pt_BR" both become
        // "pt-BR".
        return Locale.forLanguageTag(code.replace("-r", "-").replace('_', '-'));
    }
}
