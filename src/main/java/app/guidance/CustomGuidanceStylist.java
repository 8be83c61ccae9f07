package app.guidance;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import OooO0oO.OooOOO0_2;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.FontUtils;

import o0OO00O.OooOOOO_2;

/**
 * Guidance stylist using a custom layout that adds hint and info text views.
 */
public class CustomGuidanceStylist extends OooOOOO_2 {

    public TextView hintView;
    public TextView infoView;

    @Override
    public int OooO0oO() {
        return R.layout.tv_custom_guidance;
    }

    @Override
    public View OooO0OO(LayoutInflater inflater, ViewGroup container, super__2 guidance) {
        View ret = super.OooO0OO(inflater, container, guidance);

        // With no icon the icon view is hidden; otherwise it gets a line background behind the
        // icon.
        if (guidance.OooO00o()==null)
            OooO00o().setVisibility(View.GONE);
        else
            OooO00o().setBackground(OooOOO0_2.ʻ(ret.getContext(), R.drawable.ic_settings_background_line));

        // Both may be null if the layout lacks these ids; the setters below then do nothing.
        hintView = ret.findViewById(R.id.guidance_hint);
        infoView = ret.findViewById(R.id.guidance_info);

        // Applies bold to every text view under the guidance view.
        FontUtils.applyFontRecursive(ret, Typeface.BOLD);

        return ret;
    }

    public void setHint(String newText) {
        if (hintView != null)
            hintView.setText(newText);
    }

    public void setInfo(String newText) {
        if (infoView != null)
            infoView.setText(newText);
    }
}
