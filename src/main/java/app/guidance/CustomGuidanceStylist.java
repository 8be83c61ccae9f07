/*
 * Guidance panel for the option screens: it inflates its own layout, hides the icon view when the
 * guidance has no drawable and otherwise gives it a background. It keeps the hint and info text
 * views so callers can change their text after creation.
 */
package app.guidance;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidanceStylist;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.FontUtils;

public class CustomGuidanceStylist extends GuidanceStylist {

    public TextView hintView;
    public TextView infoView;

    @Override
    public int onProvideLayoutId() {
        return R.layout.tv_custom_guidance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Guidance guidance) {
        View ret = super.onCreateView(inflater, container, guidance);

        if (guidance.getIconDrawable()==null)
            getIconView().setVisibility(View.GONE);
        else
            getIconView().setBackground(ContextCompat.getDrawable(ret.getContext(), R.drawable.ic_settings_background_line));

        hintView = ret.findViewById(R.id.guidance_hint);
        infoView = ret.findViewById(R.id.guidance_info);

        FontUtils.applyFontRecursive(ret, Typeface.BOLD);

        return ret;
    }

    /**
     * Does nothing until onCreateView has found the view, so a hint set before the view exists is
     * dropped; GuidedOptionsBaseFragment therefore applies its stored hint in onStart.
     */
    public void setHint(String newText) {
        if (hintView != null)
            hintView.setText(newText);
    }

    public void setInfo(String newText) {
        if (infoView != null)
            infoView.setText(newText);
    }
}
