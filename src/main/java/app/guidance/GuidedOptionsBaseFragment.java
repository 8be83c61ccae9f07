package app.guidance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.leanback.app.super__2;
import androidx.leanback.widget.OooOOO_2;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.StringUtils;

import o0OO00O.OooOOOO_2;
import o0OO00O.OooOo00_2;

import OooO0oO.OooOOO0_2;

/**
 * Common base for the option screens: supplies the divider actions stylist and the guidance
 * stylist that shows a hint line.
 */
public class GuidedOptionsBaseFragment extends super__2 {

    /**
     * Shown in the guidance hint view on start; null or empty leaves the hint untouched.
     */
    public String hint;

    @NonNull
    @Override
    public OooOOO_2 OoooOoO() {
        return new DividerActionsStylist();
    }

    @NonNull
    @Override
    public OooOOOO_2 OooooOO() {
        return new CustomGuidanceStylist();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stylist's views exist only after the view is created, so the hint is applied in
        // onStart rather than in setHint.
        if (!TextUtils.isEmpty(hint))
            ((CustomGuidanceStylist) Oooo0o0()).setHint(hint);
    }

    public String getOnOffText(Context context, boolean state) {
        return context.getResources().getString(state ? R.string.on : R.string.off);
    }

    public void setOnOffState(Context context, o0OO00O.super__2 action, boolean invert) {
        if (action == null)
            return;

        // The invert flag selects both the On/Off text and the matching checkmark, so true shows
        // "on".
        String text = getOnOffText(context, invert);
        action.OooO0o(text);
        action.OooO0OO(getCheckmarkDrawable(context, invert));
    }

    public void setCheckmarkIcon(Context context, o0OO00O.super__2 action, boolean invert) {
        if (action == null)
            return;

        action.OooO0OO(OooOOO0_2.ʻ(context, invert ? R.drawable.tv_guidedaction_on : R.drawable.tv_guidedaction_off));
    }

    public void setActionDescription(OooOo00_2 a, String description) {
        if (a == null)
            return;

        a.Oooo0O0(description);
    }

    public void refreshActions() {
        // Resubmits the current actions so edited titles, descriptions or icons are rebound.
        o00oO0o(Oooo00o());
    }

    public Drawable getCheckmarkDrawable(Context context, boolean state) {
        return OooOOO0_2.ʻ(context, state ? R.drawable.tv_guidedaction_on : R.drawable.tv_guidedaction_off);
    }

    public String getTitleWithColon(int id) {
        // Appends ":" to the resolved string resource.
        return StringUtils.withSuffix(getActivity().getString(id), ":");
    }
}
