/*
 * Offers three ways to add a playlist source: a typed URL (1), a file picked in a file browser (2)
 * or the clipboard text (3). Each route returns its id and a source string, either a URL or a
 * local file path, through setResultAction and then finishStep. A cancelled dialog, a failed copy
 * or a clipboard that is not a valid URL leaves the step open with no result set. Clicking the
 * title entry (-1) does nothing, because the switch has no case for it.
 */
package app.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidedAction;

import app.device.AppPreferences;
import app.device.PrefKeys;
import app.guidance.GuidedOptionsBaseFragment;
import app.tv.actions.GuidedStepHelper;
import app.util3.DialogHelper;
import app.util3.StringUtils;
import filebrowser.FileBrowser;
import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;
import filebrowser2.FileBrowserFragment;

import androidx.core.content.ContextCompat;

public class WizardAddFragment extends GuidedOptionsBaseFragment {

    /**
     * Lets the anonymous callbacks set the result on the enclosing step by passing
     * WizardAddFragment.this.
     */
    public static void setResultActionFor(WizardAddFragment step, int actionId, String result) {
        step.setResultAction(actionId, result);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        actions.add(new GuidedAction.Builder(activity)
                .id(-1)
                .title(getString(R.string.wizard_add))
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(1)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_update))
                .title(R.string.option_add_url)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_tag))
                .title(R.string.option_add_file)
                .build());

        actions.add(new GuidedAction.Builder(activity)
                .id(3)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_on))
                .title(R.string.clipboard)
                .build());
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        final FragmentActivity activity = getActivity();
        final int actionId = (int) action.getId();
        switch (actionId) {
            case 1:
                DialogHelper.showInputDialogResDefault(getActivity(), R.string.wizard_add, R.string.wizard_add_url,
                        R.string.hint_url, R.string.add, R.string.cancel, "http://",
                        new DialogHelper.InputCallback() {
                            @Override
                            public void onResult(String result) {
                                WizardAddFragment.setResultActionFor(WizardAddFragment.this, actionId, result);
                                finishStep();
                            }

                            // Cancelling sets no result and leaves this step open.
                            @Override
                            public void onCancel() {
                            }
                        }
                );
                break;

            case 2:
                // The browser runs in SelectFile mode and starts at the folder returned by
                // AppPreferences.getLastBrowsedFolder().
                FileBrowserFragment browserFragment = FileBrowserFragment.newInstance(R.string.playlist_selectfile, R.string.empty, R.string.empty,
                        R.drawable.tv_guidestep_folder, PrefKeys.settingKey31,
                        PickerMode.SelectFile, 0,
                        AppPreferences.getLastBrowsedFolder());

                // Only onItemOpened acts; selection, path and loading callbacks are left empty.
                browserFragment.setFilePicker(new FileSelectionListener() {
                    @Override
                    public void onItemSelected(StorageItem selectedItem) {
                    }

                    @Override
                    public void onFileSelected(File file) {
                    }

                    @Override
                    public void onItemOpened(final StorageItem selectedItem) {
                        // The opened item is copied into the app directory before its path is returned
                        final File rootDir = BaseApplication.getAppDir();
                        selectedItem.downloadTo(rootDir, new FileBrowser.DownloadCallback() {
                            @Override
                            public void onDownloaded(File file) {
                                // Reports id 2 with the path of the copy inside the app directory,
                                // not the item's original location.
                                WizardAddFragment.setResultActionFor(WizardAddFragment.this, actionId, file.getPath());
                                finishStep();
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure() {
                                // On a failed copy only an error toast is shown; no result is set
                                // and the browser step stays shown.
                                ToastExtended.showError(activity, R.string.failure);
                            }
                        });
                    }

                    @Override
                    public void onPathChanged(String path) {
                    }

                    @Override
                    public void onLoading(boolean loading) {
                    }

                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), browserFragment);
                break;

            case 3:
                // The clipboard text is reported with id 3 only if StringUtils.isValidUrl accepts
                // it; otherwise a warning toast is shown and the step stays open.
                final String text = StringUtils.getClipboardText(activity);
                if (StringUtils.isValidUrl(text)) {
                    WizardAddFragment.setResultActionFor(WizardAddFragment.this, actionId, text);
                    finishStep();
                } else {
                    ToastExtended.showWarning(activity, R.string.toast_clipboard_notvalid);
                }
                break;

        }
    }

    /**
     * Puts the id under "action_id" and the URL or path under "result_data_string", then sets
     * RESULT_OK; closing is left to finishStep.
     */
    public final void setResultAction(int actionId, final String result) {
        Intent intent = new Intent();
        intent.putExtra("action_id", actionId);
        intent.putExtra("result_data_string", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

}
