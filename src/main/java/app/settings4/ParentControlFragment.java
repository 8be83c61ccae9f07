/*
 * Builds the parental-control settings screen as a guided-step list and applies the user's choices
 * through ParentControlManager. In onStart the fragment observes the manager's LiveData, and every
 * ParentControl it emits is passed to bindParentControl, which rebuilds the list. Click handlers
 * only change manager state and never redraw the list themselves, so the screen updates only when
 * the observed data changes. When protection is active, each change first needs a successful PIN
 * check. Setting a PIN takes two matching entries.
 */
package app.settings4;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.lifecycle.Observer;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

import app.guidance.GuidedOptionsBaseFragment;

import app.parentcontrol.ParentControl;
import app.parentcontrol.ParentControlManager;

import app.util3.DialogHelper;
import app.util3.FileUtils;

import androidx.core.content.ContextCompat;

public class ParentControlFragment extends GuidedOptionsBaseFragment {

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(
                getString(R.string.settings_parentcontrol),
                getString(R.string.settings_parentcontrol_description),
                getString(R.string.settings),
                ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_patentcontrol));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The ids handled here are the ones bindParentControl assigns: 1 is the enable switch, 2
        // is the PIN entry and 3 is the adult-content switch.
        switch ((int) action.getId()) {
            case 1: // ENABLE FEATURE

                // While protection is active, the toggle runs only in onSuccess. A failed or
                // cancelled check reaches onFailure, which leaves the state as it was.
                if (ParentControlManager.isActive()) {
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            // The current value is read inside the callback, so the flip applies
                            // to the state at the moment verification succeeds, not when the click
                            // happened.
                            ParentControlManager.setEnabledAndSync(!ParentControlManager.isEnabled());
                        }

                        @Override
                        public void onFailure() {
                            // nothing
                        }
                    });
                } else {
                    ParentControlManager.setEnabledAndSync(!ParentControlManager.isEnabled());
                }
                break;

            case 2: // CHANGE PASS

                if (ParentControlManager.isActive()) {
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            // An existing PIN has been confirmed by this point, so the new one is
                            // set up through the same two-prompt flow used when no PIN exists.
                            startPinSetup(ParentControlFragment.this);
                        }

                        @Override
                        public void onFailure() {
                            // nothing
                        }
                    });
                } else {
                    // With protection inactive, a new PIN is requested without asking for any
                    // previous one.
                    showPinSetupDialog();
                }
                break;

            case 3: // SHOW ADULT

                if (ParentControlManager.isActive()) {
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            ParentControlManager.setAdultHidden(!ParentControlManager.isAdultHidden());
                        }

                        @Override
                        public void onFailure() {
                            // nothing
                        }
                    });
                } else {
                    ParentControlManager.setAdultHidden(!ParentControlManager.isAdultHidden());
                }
                break;
        }
    }

    /**
     * Rebuilds the list from one ParentControl snapshot. When enabled is false, the list holds
     * only action 1. When it is true, the PIN, adult and filter entries follow. For example,
     * enabled with an empty pin gives action 2 the not_assign description.
     */
    public void bindParentControl(ParentControl parentControl) {
        FragmentActivity context = getActivity();
        boolean enabled = parentControl.enabled;

        List<GuidedAction> actions = new ArrayList<>();
        actions.add(new GuidedAction.Builder(context)
                .id(1)
                .icon(getCheckmarkDrawable(context, enabled))
                .title(R.string.settings_parentcontrol_enable)
                .description(R.string.settings_parentcontrol_enable_description)
                .build());

        if (enabled) {
            // A bare action with id -2 and no title sits between the enable switch and the options
            // that depend on it.
            actions.add(new GuidedAction.Builder(context).id(-2L).build());
            actions.add(new GuidedAction.Builder(context)
                    .id(2)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_pin))
                    .title(R.string.settings_parentcontrol_pass)
                    .description(TextUtils.isEmpty(parentControl.pin) ? R.string.not_assign : R.string.assign)
                    .build());
            actions.add(new GuidedAction.Builder(context)
                    .id(3)
                    .title(R.string.settings_parentcontrol_showchannel)
                    .description(R.string.settings_parentcontrol_showchannel_description)
                    .build());
            actions.add(new GuidedAction.Builder(context)
                    .id(4)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_filter))
                    .title(R.string.settings_parentcontrol_filter)
                    .description(R.string.settings_parentcontrol_filter_description)
                    .build());
        }

        // setActions has to come before findActionById, because the lookups below search the list
        // that was just set.
        setActions(actions);

        // SET SWITCHES
        setOnOffState(context, findActionById(1), enabled);

        if (enabled) {
            // Action 3 exists only when enabled, so its switch state is set only in that case.
            setOnOffState(context, findActionById(3), parentControl.adultHidden);
        }
    }

    @Override
    public void onStart() {
        // The observer below is bound to the view lifecycle owner, so it stops receiving updates
        // once the fragment's view is destroyed.
        super.onStart();

        // LIVE DATA
        ParentControlManager.getManager().observe(getViewLifecycleOwner(), new Observer<ParentControl>() {
            @Override
            public void onChanged(ParentControl parentControl) {
                bindParentControl(parentControl);
            }
        });
    }

    /**
     * Static entry point that the anonymous PinCallback uses to reach this fragment's instance
     * method.
     */
    public static void startPinSetup(ParentControlFragment target) {
        target.showPinSetupDialog();
    }

    public final void showPinSetupDialog() {
        // First prompt of the two-step setup. The entered value is kept as pin and compared with
        // the second prompt's result.
        ParentControlManager.requestPinWithMessage(getActivity(), R.string.dialog_parentcontrol_description_setup1, new DialogHelper.InputCallback() {

            @Override
            public void onCancel() {
                // nothing
            }

            @Override
            public void onResult(final String pin) {
                // A null or empty first entry stops the flow with an error toast, and the second
                // prompt never appears.
                if (!TextUtils.isEmpty(pin)) {
                    ParentControlManager.requestPinWithMessage(getActivity(), R.string.dialog_parentcontrol_description_setup2, new DialogHelper.InputCallback() {

                        @Override
                        public void onCancel() {
                            // nothing
                        }

                        @Override
                        public void onResult(String value) {
                            // The PIN is stored only when both entries are equal. For example,
                            // "1234" followed by "1243" shows the not-match toast and leaves the
                            // stored PIN unchanged.
                            if (FileUtils.equalsNullSafe(pin, value)) {
                                ParentControlManager.setPin(value);
                            } else {
                                ToastExtended.showError(getActivity(), R.string.toast_parentcontrol_pin_notmatch);
                            }
                        }
                    });
                } else {
                    ToastExtended.showError(getActivity(), R.string.toast_parentcontrol_pin_empty);
                }
            }
        });
    }
}
