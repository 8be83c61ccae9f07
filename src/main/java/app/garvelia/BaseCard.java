/*
 * Base for the TV cards: a focusable leanback BaseCardView with helpers that paint a view with the
 * theme's card or accent color, using the focused variant when asked, and that set a view fully
 * opaque or half transparent.
 */
package app.garvelia;

import android.content.Context;
import android.view.View;

import app.device.TvThemeColors;

import androidx.leanback.widget.BaseCardView;

public class BaseCard extends BaseCardView {
    public BaseCard(Context context) {
        super(context);
        setFocusable(true);
    }

    /**
     * The values from TvThemeColors go straight to setBackgroundColor, so they are color values,
     * not resource ids.
     */
    public void applyThemeColor(View view, boolean focussed) {
        TvThemeColors colors = TvThemeColors.getInstance(getContext());
        int colorId = focussed ? colors.getCardFocusedBackground() : colors.getCardBackground();
        view.setBackgroundColor(colorId);
    }

    public void applyThemeAccent(View view, boolean focussed) {
        TvThemeColors colors = TvThemeColors.getInstance(getContext());
        int colorId = focussed ? colors.getCardAccentFocusedBackground() : colors.getCardAccentBackground();
        view.setBackgroundColor(colorId);
    }


    public void applyFocusAlpha(View view, boolean hasFocus) {
        float alpha = hasFocus ? 1.0f : 0.5f;
        view.setAlpha(alpha);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

}
