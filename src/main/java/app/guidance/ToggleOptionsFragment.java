/*
 * Shows an on/off choice as a guided step and reports the choice to a ToggleListener. newInstance
 * stores the options in the arguments. The "short" flag selects the compact options theme, shows
 * the title as a header row and leaves the guidance panel blank. Otherwise the full theme shows
 * the title, description, breadcrumb and an icon in the guidance panel. Clicking either action
 * calls onChecked, and any click then calls onFinished and pops the back stack, so a listener must
 * be set first.
 */
package app.guidance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

public class ToggleOptionsFragment extends GuidedOptionsBaseFragment {
    public ToggleListener listener;

    public static ToggleOptionsFragment newInstance(boolean actionMode, String title,
                                                    String desc, String breadcrumb, Integer icon, String yesTitle, String noTitle, boolean defValue) {
        ToggleOptionsFragment fragment = new ToggleOptionsFragment();

        Bundle args = new Bundle();
        args.putBoolean("short", actionMode);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("breadcrumb", breadcrumb);
        args.putBoolean("def_value", defValue);

        if (icon != null) {
            args.putInt("icon", icon);
        }

        // Empty or null labels are not stored, so onCreateActions falls back to the on and off
        // string resources.
        if (!TextUtils.isEmpty(yesTitle)) {
            args.putString("title_ok", yesTitle);
        }

        if (!TextUtils.isEmpty(noTitle)) {
            args.putString("title_cancel", noTitle);
        }

        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public int onProvideTheme() {
        return getArguments().getBoolean("short", false) ? R.style.Theme_TV_Options : R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();

        boolean checked = args.getBoolean("def_value");
        boolean actionMode = args.getBoolean("short");

        // The header row has id -1, so clicking it matches no case in onGuidedActionClicked.
        if (actionMode && args.containsKey("title")) {
            actions.add(new GuidedAction.Builder(activity).id(-1L).title(args.getString("title")).build());
        }

        // In compact mode the two actions get check set 0, Leanback's no-check-set value. In full
        // mode they share set 1 and act as a radio pair. Exactly one of the two starts checked,
        // based on def_value.
        actions.add(new GuidedAction.Builder(activity).id(1L).title(args.containsKey("title_ok") ? args.getString("title_ok") : getActivity().getResources().getString(R.string.on)).checked(checked).checkSetId(actionMode ? 0 : 1).build());
        actions.add(new GuidedAction.Builder(activity).id(2L).checked(!checked).checkSetId(actionMode ? 0 : 1).title(args.containsKey("title_cancel") ? args.getString("title_cancel") : getActivity().getResources().getString(R.string.off)).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args.getBoolean("short")) {
            return new GuidanceStylist.Guidance("", "", "", null);
        }
        // No title means no icon. Otherwise the given icon is used, or the on/off settings
        // drawable if none was given.
        Drawable icon = TextUtils.isEmpty(args.getString("title", "")) ? null : ContextCompat.getDrawable(getActivity(), args.containsKey("icon") ? args.getInt("icon") : R.drawable.ic_settings_onoff);

        return new GuidanceStylist.Guidance(args.getString("title", ""), args.getString("desc", ""), args.getString("breadcrumb", ""), icon);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The id -1 header matches no case, so it skips onChecked but still finishes and closes
        // the screen.
        switch ((int) action.getId()) {
            case 1:
                this.listener.onChecked(true);
                break;
            case 2:
                this.listener.onChecked(false);
                break;
        }

        listener.onFinished();
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // select the action matching the current value, counted from the end of the list
        int totalActions = getActions().size();
        // The chosen row is counted back from the end: "on" is second to last and "off" is last.
        // For example, in compact mode with a header there are 3 actions, so true selects 1 and
        // false selects 2. Without a header, true selects 0 and false selects 1.
        if (getArguments().getBoolean("def_value")) {
            totalActions -= 2;
        } else {
            totalActions -= 1;
        }

        setSelectedActionPosition(totalActions);
    }

    public interface ToggleListener {
        void onChecked(boolean checked);

        void onFinished();
    }
}
