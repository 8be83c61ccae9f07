/*
 * Base for the guided option screens. It installs DividerActionsStylist for the action list and
 * CustomGuidanceStylist for the guidance panel, which is what lets subclasses cast
 * getGuidanceStylist() to CustomGuidanceStylist. A hint stored with setHint is pushed into that
 * panel in onStart, after its views exist. The rest are helpers for on/off labels and checkmark
 * icons, action lookups, and alias methods that forward to those helpers or close the host
 * activity.
 */
package app.guidance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.StringUtils;

import androidx.core.content.ContextCompat;

public class GuidedOptionsBaseFragment extends GuidedStepSupportFragment {

    public String hint;

    @NonNull
    @Override
    public GuidedActionsStylist onCreateActionsStylist() {
        return new DividerActionsStylist();
    }

    @NonNull
    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        return new CustomGuidanceStylist();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped for null or empty text, so the layout's own hint stays; a hint set after onStart
        // shows only at the next start.
        if (!TextUtils.isEmpty(hint))
            ((CustomGuidanceStylist) getGuidanceStylist()).setHint(hint);
    }

    public String getOnOffText(Context context, boolean state) {
        return context.getResources().getString(state ? R.string.on : R.string.off);
    }

    /**
     * invert is the state shown: true gives the on label in label2 and the on checkmark icon, and
     * false gives the off pair. A null action is ignored.
     */
    public void setOnOffState(Context context, Action action, boolean invert) {
        if (action == null)
            return;

        String text = getOnOffText(context, invert);
        action.setLabel2(text);
        action.setIcon(getCheckmarkDrawable(context, invert));
    }

    public void setCheckmarkIcon(Context context, Action action, boolean invert) {
        if (action == null)
            return;

        action.setIcon(ContextCompat.getDrawable(context, invert ? R.drawable.tv_guidedaction_on : R.drawable.tv_guidedaction_off));
    }

    public void setActionDescription(GuidedAction a, String description) {
        if (a == null)
            return;

        a.setDescription(description);
    }

    public void refreshActions() {
        // Hands the current list back to setActions so the rows are bound again from the actions'
        // present values, for example after a description was changed in place.
        setActions(getActions());
    }

    public Drawable getCheckmarkDrawable(Context context, boolean state) {
        return ContextCompat.getDrawable(context, state ? R.drawable.tv_guidedaction_on : R.drawable.tv_guidedaction_off);
    }

    public String getTitleWithColon(int id) {
        // Needs an attached activity, since getActivity() is dereferenced; the resource string and
        // ":" are passed to StringUtils.withSuffix.
        return StringUtils.withSuffix(getActivity().getString(id), ":");
    }

    // Names the subclasses call for the helpers above and for the leanback lookups.
    public String getActionTitle(int id) { return getTitleWithColon(id); }
    public String getToggleDescription(Context context, boolean state) { return getOnOffText(context, state); }
    public Drawable getToggleIcon(Context context, boolean state) { return getCheckmarkDrawable(context, state); }
    public void updateActionState(Context context, Action action, boolean state) { setOnOffState(context, action, state); }
    public GuidedAction findAction(long id) { return findActionById(id); }
    public int findActionPosition(long id) { return findActionPositionById(id); }

    // Every way the subclasses close an option screen: finishing the host activity returns the
    // result that was set on it.
    public void closeStep() { getActivity().finish(); }
    public void finishStep() { getActivity().finish(); }
    public void finish() { getActivity().finish(); }
    public void finishAction() { getActivity().finish(); }
    public void finishGuidedStep() { getActivity().finish(); }
    public void goBack() { getActivity().finish(); }
}
