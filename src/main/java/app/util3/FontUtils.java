/*
 * Applies bundled fonts to text views, either by resource id or by an index into fontResIds.
 * applyFontRecursive walks a view tree and sets the indexed font on each TextView leaf. A font
 * that fails to load or apply is printed and leaves the typeface unchanged.
 */
package app.util3;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.calrinor.lazyiptvdeluxe.R;

public class FontUtils {

    /**
     * Valid type indices are 0 to 6. An index outside that range throws, which applyTypeface
     * catches but getTypeface does not.
     */
    public static int[] fontResIds = new int[] {
            R.font.robotocondensed_regular,
            R.font.robotocondensed_light,
            R.font.robotocondensed_bold,
            R.font.roboto_regular,
            R.font.roboto_light,
            R.font.roboto_thin,
            R.font.roboto_bold
    };

    public static void setFont(TextView textView, int id) {
        try {
            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), id));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ViewGroups are only descended into, never styled themselves.
     */
    public static void applyFontRecursive(View view, int type) {
        if (view instanceof ViewGroup) {
            for (int i=0; i<((ViewGroup) view).getChildCount(); i++)
                applyFontRecursive(((ViewGroup) view).getChildAt(i), type);
        } else if (view instanceof TextView) {
            applyTypeface(view.getContext(), (TextView) view, type);
        }
    }

    public static Typeface getTypeface(Context context, int type) {
        return ResourcesCompat.getFont(context, fontResIds[type]);
    }

    public static void applyTypeface(Context context, TextView textView, int type) {
        try {
            textView.setTypeface(getTypeface(context, type));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
