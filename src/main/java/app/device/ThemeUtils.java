/*
 * Maps a saved theme index to a display name and to matching touch and TV style resources. It also
 * resolves theme attributes to colors and resource ids. The three arrays are parallel, with seven
 * entries each, and are indexed by the value stored under "app_theme" in AppPreferences, which
 * defaults to 1. Color lookups fall back to a given color resource when the attribute does not
 * resolve.
 */
package app.device;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeUtils {

    /**
     * Position in these arrays is the theme index, so reordering or inserting an entry changes
     * which theme each saved index selects. The three arrays must keep the same length and order.
     */
    public static int[] themeNameResIds = new int[]{
            R.string.theme_green, R.string.theme_bluegray, R.string.theme_gray, R.string.theme_teal,
            R.string.theme_brown, R.string.theme_lightblue, R.string.theme_black
    };
    public static int[] touchThemeStyles = new int[]{
            R.style.Theme_Touch_Green, R.style.Theme_Touch_BlueGray, R.style.Theme_Touch_Gray,
            R.style.Theme_Touch_Teal, R.style.Theme_Touch_Brown, R.style.Theme_Touch_Blue,
            R.style.Theme_Touch_Black
    };
    public static int[] tvThemeStyles = new int[]{
            R.style.Theme_TV_Base, R.style.Theme_TV_BlueGray, R.style.Theme_TV_Gray,
            R.style.Theme_TV_Teal, R.style.Theme_TV_Brown, R.style.Theme_TV_Blue,
            R.style.Theme_TV_Black,
    };

    public static int getTouchThemeStyle() {
        return touchThemeStyles[getSavedThemeIndex()];
    }

    public static int getTvThemeStyle() {
        return tvThemeStyles[getSavedThemeIndex()];
    }

    public static String[] getThemeNames() {
        Context ctx = BaseApplication.getInstance().getApplicationContext();
        List<String> stringArray = new ArrayList<>();
        for (int color : themeNameResIds) {
            stringArray.add(ctx.getResources().getString(color));
        }
        return stringArray.toArray(new String[0]);
    }

    public static String getThemeName(Context ctx) {
        return ctx.getResources().getString(themeNameResIds[getSavedThemeIndex()]);
    }

    /**
     * The stored value is used unchecked as an array index, so it must lie from 0 to 6 or the name
     * and style lookups throw.
     */
    public static int getSavedThemeIndex() {
        return AppPreferences.getIntOrDefault("app_theme",1);
    }

    public static int getThemeColor(Context context, int attributeId, int intcolor) {
        int colorId = -1;
        // If the attribute does not resolve, colorId stays -1 and getColor throws for that id. The
        // catch then returns the fallback color instead.
        try {
            colorId = resolveThemeAttribute(context, attributeId);
            return ContextCompat.getColor(context, colorId);
        } catch (Exception e) {
            e.printStackTrace();
            return ContextCompat.getColor(context, intcolor);
        }
    }

    public static int resolveThemeAttribute(Context context, int attributeId) {
        int id = -1;
        TypedValue val = new TypedValue();

        if (context.getTheme().resolveAttribute(attributeId, val, true)) {
            id = val.resourceId;
        }
        return id;
    }

    public static int getStyledResourceId(Context context, int attrId, int defId) {
        int drawableId = defId;
        // Reads the attribute from the saved TV theme style, not from the context's own theme, and
        // returns defId when that style lacks the attribute.
        TypedArray styledAttrs = context.obtainStyledAttributes(getTvThemeStyle(), new int[]{attrId});
        drawableId = styledAttrs.getResourceId(0, defId);
        // close the TypedArray before return
        styledAttrs.recycle();
        return drawableId;
    }

    public static void saveThemeIndex(int theme) {
        AppPreferences.putIntValue("app_theme",theme);
    }

    public static void applySwipeColors(SwipeRefreshLayout swipe) {
        if (swipe != null) {
            Context context = swipe.getContext();
            int backColor = getThemeColor(context, R.attr.colorSwipeBackground, R.color.white_soft);
            int swipeColor = getThemeColor(context, R.attr.colorSwipe, R.color.black_soft);
            // Disables the pull gesture, so the user cannot start a refresh by swiping; only the
            // colors are set for any refresh that code starts.
            swipe.setEnabled(false);
            swipe.setColorSchemeColors(swipeColor);
            swipe.setProgressBackgroundColorSchemeColor(backColor);
        }
    }

}
