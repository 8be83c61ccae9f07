/*
 * Builds the wizard-management menu: a create action (3) plus a URL checker entry whose id is 2
 * (stop) while the service runs and 1 (start) otherwise. Create takes one of three routes. On
 * Android 10 or later it opens WizardExporter's create dialog for the app directory; on earlier
 * versions it pushes a CreateFolderWizard step when storage permission is held, and otherwise
 * requests WRITE_EXTERNAL_STORAGE through the launcher registered at construction. All other ids
 * are reported to the activity through setResultAction and finishStep.
 */
package app.options;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidedAction;

import app.guidance.GuidedOptionsBaseFragment;
import app.player.CreateFolderWizard;
import app.tv.actions.GuidedStepHelper;
import app.util.UrlChecker;
import app.util3.DeviceUtils;
import app.wizard.WizardExporter;

import app.callback.Callback;
import androidx.core.content.ContextCompat;

public class WizardFragment extends GuidedOptionsBaseFragment {

    public static WizardFragment newInstance() {
        return new WizardFragment();
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * AndroidX requires; the callback is empty, so a grant does not open the wizard and the user
     * must click create again.
     */
    public ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
        }
    });

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(R.string.options_managewizards)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(3)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_wizard))
                .title(R.string.settings_wizard_create)
                .description(R.string.settings_wizard_create_description)
                .checked(true)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(-2)
                .build());

        // The id reflects the service state when the list is built, so the caller can tell start
        // (1) from stop (2) by id.
        if (UrlChecker.isServiceRunning()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(2)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_stop))
                    .title(R.string.option_urlchecker_stop)
                    .description(R.string.option_urlchecker_stop_description)
                    .build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(1)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_urlchecker_start))
                    .title(R.string.option_urlchecker_start)
                    .description(R.string.option_urlchecker_start_description)
                    .build());
        }
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        int actionId = (int) action.getId();
        switch (actionId) {
            case 3:
                // Android 10 and later skip the permission check and go straight to the export
                // dialog for the app directory.
                if (DeviceUtils.isAndroid10OrLater()) {
                    // The completion callback is empty, so this route sets no result and leaves
                    // the step open.
                    WizardExporter.showCreateDialog(getActivity(), BaseApplication.getAppDir(), new Callback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    if (BaseApplication.hasStoragePermission(getActivity())) {
                        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), CreateFolderWizard.create(this));
                    } else {
                        // Only asks for the permission; the wizard is not shown in this click
                        // either way.
                        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;

            default:
                // Ids 1 and 2, and the title's -1 if clicked, are reported with a null string
                // payload.
                setResultAction(actionId, null);
                finishStep();
                break;
        }
    }

    /**
     * Puts the id under "action_id" and the string under "result_data_string", then sets
     * RESULT_OK; closing is left to finishStep.
     */
    public final void setResultAction(int actionId, final String result) {
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);
        intent.putExtra("result_data_string", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

}
