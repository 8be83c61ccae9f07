/*
 * Caches six TV colors in one shared instance, each resolved from a theme attribute with
 * R.color.black_soft as the fallback. The first call to getInstance resolves them with that call's
 * context. Later calls return the same object and ignore their context, so a later theme change is
 * not picked up unless instance is reset.
 */
package app.device;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public class TvThemeColors {

    /**
     * Public and not final, so setting it to null makes the next getInstance call resolve the
     * colors again from the theme current at that time.
     */
    public static TvThemeColors instance;
    public int orbColor;
    public int menuBackground;
    public int cardBackground;
    public int cardFocusedBackground;
    public int cardAccentBackground;
    public int cardAccentFocusedBackground;

    public static TvThemeColors getInstance(Context context) {
        if(instance == null) {
            instance = new TvThemeColors();
            instance.orbColor = ThemeUtils.getThemeColor(context, R.attr.colorTvOrb, R.color.black_soft);
            instance.menuBackground = ThemeUtils.getThemeColor(context, R.attr.colorTvMenuBackground, R.color.black_soft);
            instance.cardBackground = ThemeUtils.getThemeColor(context, R.attr.colorTvCardBackground, R.color.black_soft);
            instance.cardFocusedBackground = ThemeUtils.getThemeColor(context, R.attr.colorTvCardFocusedBackground, R.color.black_soft);
            instance.cardAccentBackground = ThemeUtils.getThemeColor(context, R.attr.colorTvCardAccentBackground, R.color.black_soft);
            instance.cardAccentFocusedBackground = ThemeUtils.getThemeColor(context, R.attr.colorTvCardAccentFocusedBackground, R.color.black_soft);
        }
        return instance;
    }

    public int getOrbColor() {
        return orbColor;
    }

    public int getMenuBackground() {
        return menuBackground;
    }

    public int getCardBackground() {
        return cardBackground;
    }

    public int getCardFocusedBackground() {
        return cardFocusedBackground;
    }

    public int getCardAccentBackground() {
        return cardAccentBackground;
    }

    public int getCardAccentFocusedBackground() {
        return cardAccentFocusedBackground;
    }

}
