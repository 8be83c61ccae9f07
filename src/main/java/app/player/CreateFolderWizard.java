package app.player;

import androidx.leanback.app.super__2;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.io.File;

import callbacks.CompletionCallback;
import dialogs.Dialogs;
import dialogs.Requests;
import wizard.WizardStep;
import wizardmodel.WizardListener;
import wizardmodel.WizardMode;
import wizardmodel.WizardResult;

/**
 * Builds the wizard step that picks a folder under storage and adds it as a folder playlist.
 */
public class CreateFolderWizard {
    public static WizardStep create(super__2 host) {
        // Opens in SelectFolder mode at the app storage directory; result.getValue() is taken as
        // the chosen path.
        WizardStep step = WizardStep.newInstance(R.string.dialog_createwizard, R.string.dialog_createwizard_folder,
                R.string.empty, R.drawable.tv_guidestep_folder, Requests.FOLDER_WIZARD, WizardMode.SelectFolder, 0,
                BaseApplication.getExternalAppDir().getAbsolutePath());
        step.setButtonText(host.getString(R.string.create));
        step.setListener(new WizardListener() {
            @Override
            public void onFinish(WizardResult result) {
                Dialogs.addFolderPlaylist(host.getActivity(), new File(result.getValue()), new CompletionCallback() {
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
            public void onResultChanged(WizardResult result) {}

            @Override
            public void onTextChanged(String text) {}

            @Override
            public void onCheckedChanged(boolean checked) {}
        });
        return step;
    }
}
