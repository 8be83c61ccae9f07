/*
 * Builds the Info and Tools settings step: an info group with a version row, a row handled by
 * DialogHelper.kaef and a homepage row, then a tools group with a logcat row. A click may return
 * early, open a URL taken from the row's description, or save a logcat, asking for storage
 * permission first when it is missing. The other paths then pop this step off the back stack.
 * permissionLauncher links the click handler to the later permission answer.
 */
package app.settings4;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.core.content.ContextCompat;

import app.guidance.GuidedOptionsBaseFragment;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.FileUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.leanback.widget.GuidedAction;

import androidx.leanback.widget.GuidanceStylist;

public class InfoSettingsFragment extends GuidedOptionsBaseFragment {

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        actions.add(new GuidedAction.Builder(activity).id(-1).title(getString(R.string.settings_info).toUpperCase()).build());
        // The version text comes from DeviceUtils.formatVersion, with ", Android TV" appended only
        // when isAndroidTv returns true.
        actions.add(new GuidedAction.Builder(activity).id(1).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info))
                .title(R.string.settings_infoandtools_versionapp)
                .description(DeviceUtils.formatVersion(2046).concat(DeviceUtils.isAndroidTv(activity) ? ", Android TV" : "")).build());
        actions.add(new GuidedAction.Builder(activity).id(2).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info))
                .title(R.string.ZOV).build());
        // The homepage description is the URL itself; the click handler opens whatever text this
        // row shows.
        actions.add(new GuidedAction.Builder(activity).id(3).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_url))
                .title(R.string.settings_infoandtools_homepage)
                .description(R.string.site_url).build());

        new GuidedAction.Builder(activity).id(4).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_telegram))
                .title(R.string.settings_infoandtools_telegram_channel)
                .description(R.string.telegram_channel_url).build();
        new GuidedAction.Builder(activity).id(5).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_telegram))
                .title(R.string.settings_infoandtools_telegram_chat)
                .description(R.string.telegram_chat_url).build();

        actions.add(new GuidedAction.Builder(activity).id(-1).title(getString(R.string.settings_tools).toUpperCase()).build());
        actions.add(new GuidedAction.Builder(activity).id(6).icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_logcat))
                .title(R.string.create_logcat).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.settings_infoandtools);
        String description = getString(R.string.settings_infoandtools_description);
        String breadcrumb = getString(R.string.settings);
        return new GuidanceStylist.Guidance(title, description, breadcrumb, ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_info));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        final FragmentActivity activity = getActivity();
        switch ((int) action.getId()) {
            // Ids 1 and 2 return before popBackStack, so the step stays open after they are
            // clicked.
            case 1:
                // Version - no action
                return;
            case 2:
                DialogHelper.kaef(activity);
                return;
            case 3:
            case 4:
            case 5:
                // Ids 3, 4 and 5 share this branch, and the description text is passed straight to
                // openUrl, so it must hold a full URL.
                FileUtils.openUrl(activity, action.getDescription().toString());
                break;
            case 6:
                // With permission the logcat is saved at once; otherwise the request is launched
                // and the save waits for permissionLauncher's callback. popBackStack below runs
                // right after either path without waiting for the answer.
                if (BaseApplication.hasStoragePermission(getActivity())) {
                    DeviceUtils.saveLogcat(activity, true);
                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
        // Reached by ids 3 to 6 and by any id without a case, including the -1 header rows.
        getParentFragmentManager().popBackStack();
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * while the fragment is created, not from a click handler. A denied request does nothing.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            if (isGranted) {
                DeviceUtils.saveLogcat(getActivity(), true);
            }
        }
    });
}
