package app.player;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.File;

import app.callback.Callback;
import app.wizard.WizardExporter;
import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;
import filebrowser2.FileBrowserFragment;

/**
 * Builds the step that picks a folder under storage and writes a new wizard file into it.
 */
public class CreateFolderWizard {
    public static FileBrowserFragment create(GuidedStepSupportFragment host) {
        // Opens in SelectFolder mode at the app storage directory; the selected item's path is
        // taken as the chosen folder.
        FileBrowserFragment step = FileBrowserFragment.newInstance(R.string.dialog_createwizard, R.string.dialog_createwizard_folder,
                R.string.empty, R.drawable.tv_guidestep_folder, "", PickerMode.SelectFolder, 0,
                BaseApplication.getExternalAppDir().getAbsolutePath());
        step.setFilePicker(new FileSelectionListener() {
            @Override
            public void onItemSelected(StorageItem result) {
                WizardExporter.showCreateDialog(host.getActivity(), new File(result.getLocalPath()), new Callback() {
                    @Override
                    public void onComplete() {
                        // Leaves the wizard only when the add completes; if it never completes,
                        // the step stays open.
                        host.getParentFragmentManager().popBackStack();
                    }
                });
            }

            @Override
            public void onFileSelected(File file) {}

            @Override
            public void onItemOpened(StorageItem item) {}

            @Override
            public void onLoading(boolean status) {}

            @Override
            public void onPathChanged(String path) {}
        });
        return step;
    }
}
