/*
 * Drives the cloud sync settings screen: choosing and signing out of an account, switching sync on
 * or off, picking a sync mode, starting a sync, and opening a nested tools screen. refreshActions
 * rebuilds the whole list, and it is called from many places: the sign-in result, logout
 * completion, the enable toggle, every SyncStateLiveData change and each onResume. It loads
 * account info through a callback and builds the list from two things, whether an account file id
 * came back and the stored enabled flag. The nested SyncToolsFragment creates a sync backend in
 * onCreate. On each resume it queries that backend's remote size and time through ActionTask, and
 * it offers to delete the remote data.
 */
package app.settings4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.lifecycle.Observer;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.universalsync.USWork;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

import app.device.AppPreferences;

import app.cloud.CloudAuth;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.CustomGuidanceStylist;
import app.guidance.GuidedOptionsBaseFragment;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.sync.GoogleSyncAccount;
import app.sync.SyncBackend;
import app.sync.SyncModeSettings;
import app.sync.SyncStateLiveData;

import app.task.ActionTask;

import app.tv.actions.GuidedStepHelper;

import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.TimeFormatter;

import androidx.core.content.ContextCompat;

import app.callback.AccountInfoCallback;
import app.callback.Callback;
import app.callback.SignInCallback;

public class SyncSettingsFragment extends GuidedOptionsBaseFragment {

    /**
     * The launcher is registered in a field initializer, which runs while the fragment is being
     * constructed, before registration is no longer allowed. Whatever the boolean result, the list
     * is rebuilt so it matches the new sign-in state.
     */
    public ActivityResultLauncher<Activity> permissionLauncher = registerForActivityResult(
            new CloudAuth.GoogleSignInContract(), result -> {
                if (result) {
                    CloudAuth.logIfSignedIn(getActivity());
                }

                refreshActions(); // REFRESH THE UI BASED ON SIGNED IN STATUS
            });

    /**
     * Lets the anonymous SelectionListener pass this fragment's launcher to
     * CloudAuth.launchSignIn.
     */
    public static ActivityResultLauncher getPermissionLauncher(SyncSettingsFragment fragment) {
        return fragment.permissionLauncher;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(
                getString(R.string.settings_sync),
                getString(R.string.settings_sync_description),
                getString(R.string.settings),
                ContextCompat.getDrawable(getContext(), R.drawable.tv_guidestep_sync));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentActivity context = getActivity();

        // The ids match those built in refreshActions. The header entries (-1), the separator (-2)
        // and the info entries (3 and 100) have no case, so clicking them does nothing.
        switch ((int) action.getId()) {
            case 1: // ACCOUNT CHOICE

                // The choices come from CloudAuth.getScopes, with the first entry preselected. The
                // chosen index starts the sign-in, and its result arrives at permissionLauncher's
                // callback.
                ChoiceOptionsFragment choiceFragment =
                        ChoiceOptionsFragment.newArrayInstance(
                                action.getTitle().toString().toUpperCase(),
                                action.getDescription().toString().toUpperCase(),
                                getString(R.string.settings_account_choice),
                                R.drawable.tv_guidedaction_order,
                                CloudAuth.getScopes(),
                                0);
                choiceFragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int value) {
                        CloudAuth.launchSignIn(value, getActivity(), getPermissionLauncher(SyncSettingsFragment.this));
                    }
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choiceFragment);
                break;

            case 2: // LOGOUT

                // The list is rebuilt only after sign-out reports completion, so the logout entry
                // disappears once the account state has actually changed.
                CloudAuth.signOut2(getActivity(), new Callback() {
                    @Override
                    public void onComplete() {
                        refreshActions();
                    }
                });
                break;

            case 4: // ENABLE FEATURE

                // Flips the stored flag, queues a dashboard refresh through RefreshManager, and
                // rebuilds this list so the options that depend on being enabled appear or
                // disappear.
                AppPreferences.setSyncEnabled(!AppPreferences.isSyncEnabled());
                RefreshManager.register(RefreshEvent.refreshDashboard);
                refreshActions();
                break;

            case 5: // CONFIG

                // The current mode's ordinal sets the preselected row, and the listener turns the
                // chosen index back into a mode with fromOrdinal. This relies on the label and
                // description arrays being in ordinal order.
                ChoiceOptionsFragment choiceFragment2 = ChoiceOptionsFragment.newArrayInstanceWithIcons(
                        action.getTitle().toString(),
                        action.getDescription().toString(),
                        getString(R.string.settings),
                        R.drawable.tv_guidestep_sync,
                        SyncModeSettings.SyncMode.getModeLabels(context),
                        SyncModeSettings.SyncMode.getModeDescriptions(context),
                        null,
                        AppPreferences.getDeviceConfig(context).ordinal());
                choiceFragment2.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int value) {
                        // Only the preference is written here. Action 5's description shows the
                        // new label the next time refreshActions runs.
                        AppPreferences.putDeviceKey(SyncModeSettings.SyncMode.fromOrdinal(value));
                    }
                });

                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), choiceFragment2);
                break;

            case 6: // SYNC NOW

                // This case does not redraw the list. Action 6's status text comes from
                // SyncStateLiveData, whose observer in onStart rebuilds the list.
                USWork.syncImmediately();
                break;

            case 7: // TOOLS

                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), new SyncToolsFragment());
                break;
        }
    }

    /**
     * enabled is read before the asynchronous account lookup, so the list reflects the flag as it
     * was when this call was made.
     */
    public void refreshActions() {
        Context context = getActivity();
        boolean enabled = AppPreferences.isSyncEnabled();

        CloudAuth.loadAccountInfo(context, new AccountInfoCallback() {
            @Override
            public void onResult(Object... values) {
                // The first callback value is taken as the account file id. No values, a null or
                // an empty string all count as signed out. For example, onResult() and
                // onResult("") both give signedIn false.
                String fileId = values.length > 0 ? (String) values[0] : null;
                boolean signedIn = (values.length > 0) && !TextUtils.isEmpty(fileId);

                // CREATE ACTION LIST
                List<GuidedAction> actions = new ArrayList<>();
                // A warning row marked info-only always heads the list. Its id, 100, has no click
                // case.
                actions.add(new GuidedAction.Builder(context)
                        .id(100)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_info))
                        .title(R.string.warning)
                        .description(R.string.settings_account_warning)
                        .infoOnly(true)
                        .build());

                // Rows with id -1 serve as titled section headers.
                actions.add(new GuidedAction.Builder(context)
                        .id(-1L)
                        .title(getString(R.string.settings_account).toUpperCase())
                        .build());
                actions.add(new GuidedAction.Builder(context)
                        .id(1)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_google))
                        .title(R.string.settings_account_current)
                        .description(signedIn ? GoogleSyncAccount.getSignedInEmail(context) : getString(R.string.not_define))
                        .build());

                // Logout is offered only when an account file id came back.
                if (signedIn) {
                    actions.add(new GuidedAction.Builder(context)
                            .id(2)
                            .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_logout))
                            .title(R.string.settings_account_logout)
                            .description(R.string.settings_account_logout_description)
                            .build());
                }

                actions.add(new GuidedAction.Builder(context).id(-1L).title(getString(R.string.settings_sync).toUpperCase()).build());

                // The sync toggle needs a signed-in account, and the mode, run and tools rows also
                // need sync to be enabled. For example, signed in with sync off gives warning,
                // header, account, logout, header and toggle.
                if (signedIn) {
                    actions.add(new GuidedAction.Builder(context)
                            .id(4)
                            .title(R.string.settings_sync_active)
                            .description(R.string.settings_sync_active_description)
                            .build());

                    if (enabled) {
                        actions.add(new GuidedAction.Builder(context)
                                .id(5)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_sync_mode))
                                .title(R.string.settings_sync_mode)
                                .build());
                        actions.add(new GuidedAction.Builder(context)
                                .id(6)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_play))
                                .title(R.string.settings_sync_run)
                                .build());

                        actions.add(new GuidedAction.Builder(context).id(-2L).build());

                        actions.add(new GuidedAction.Builder(context)
                                .id(7)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_sync_settings))
                                .title(R.string.settings_sync_tools)
                                .description(R.string.settings_sync_tools_description)
                                .build());
                    }
                } else {
                    // Without an account, an info row replaces every sync option.
                    actions.add(new GuidedAction.Builder(context)
                            .id(3)
                            .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_info))
                            .title(R.string.settings_sync_info)
                            .description(R.string.settings_sync_info_description)
                            .build());
                }

                // SYNC ACTIONS WITH MAIN
                setActions(actions);

                // SET SWITCH ON-OFF OPTIONS
                setOnOffState(context, findActionById(4), enabled);

                // SET ACTION DESCRIPTIONS
                if (enabled) {
                    // Descriptions are filled in after setActions, because findActionById searches
                    // the list just installed. Action 6 shows the current sync status, and action
                    // 5 shows the stored mode's label.
                    setActionDescription(findActionById(6), SyncStateLiveData.getSyncStatusText(getActivity()));
                    setActionDescription(findActionById(5), AppPreferences.getDeviceConfig(context).getLabel(context));
                }
            }
        });
    }

    @Override
    public void onStart() {
        // The hint call casts the guidance stylist to CustomGuidanceStylist, so the base fragment
        // has to supply that stylist type. The LiveData observer is bound to the fragment itself
        // rather than to its view.
        super.onStart();

        // LIVE DATA
        SyncStateLiveData.getInstance().observe(this, new Observer<SyncStateLiveData.SyncState>() {
            @Override
            public void onChanged(SyncStateLiveData.SyncState syncState) {
                refreshActions();
            }
        });
        ((CustomGuidanceStylist) getGuidanceStylist()).setHint(getString(R.string.settings_sync_tools_hint));
    }

    @Override
    public void onResume() {
        super.onResume();

        // REFRESH ON EITHER SIGN-IN RESULT
        CloudAuth.runWhenSignedIn(new SignInCallback() {
            @Override
            public void onSignedIn() {
                refreshActions();
            }

            @Override
            public void onNotSignedIn() {
                refreshActions();
            }
        });
    }

    /**
     * Nested screen that shows the size and last-change time of the remote sync data and allows it
     * to be deleted.
     */
    public static class SyncToolsFragment extends GuidedOptionsBaseFragment {

        /**
         * Created once in onCreate from CloudAuth.createProvider. refreshToolsActions checks it
         * for null before use.
         */
        public SyncBackend syncManager;

        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            return new GuidanceStylist.Guidance(
                    getString(R.string.settings_sync_tools),
                    getString(R.string.settings_sync_tools_description),
                    getString(R.string.settings),
                    ContextCompat.getDrawable(getContext(), R.drawable.tv_guidestep_sync));
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            Context context = getActivity();

            switch ((int) action.getId()) {
                case 2: // DELETE

                    // Deletion asks for confirmation first. Cancelling does nothing, and accepting
                    // shows a progress dialog while the remote delete runs through ActionTask.
                    DialogHelper.showConfirm(
                            context,
                            context.getString(R.string.settings_sync_tools_delete),
                            context.getString(R.string.settings_sync_tools_delete_warning),
                            context.getString(R.string.delete),
                            context.getString(R.string.cancel),
                            new DialogHelper.AcceptCallback() {
                                @Override
                                public void onCancel() {
                                    // NOTHING
                                }

                                @Override
                                public void onAccept() {
                                    final ProgressDialog progress = DialogHelper.showProgress(
                                            context,
                                            context.getString(R.string.settings_sync_tools_delete),
                                            context.getString(R.string.processing),
                                            true,
                                            false);

                                    ActionTask.execute(new ActionTask.ActionTaskCallback() {
                                        // Carries the delete result from run to onDone. It stays
                                        // false unless deleteRemote returns true.
                                        public boolean success;

                                        @Override
                                        public void run() {
                                            syncManager.isAvailable();
                                            success = syncManager.deleteRemote();
                                        }

                                        @Override
                                        public void onDone() {
                                            // On success the tools list is reloaded, so the size
                                            // and time reflect the deletion. The progress dialog
                                            // is dismissed on both outcomes.
                                            if (success) {
                                                ToastExtended.showDone(getActivity());
                                                refreshToolsActions();
                                            } else {
                                                ToastExtended.showError(getActivity(), R.string.toast_error_processing);
                                            }
                                            progress.dismiss();
                                        }
                                    });
                                }
                            }
                    );
                    break;
            }
        }

        /**
         * Works in two phases. A single loading row is shown at once, then the list is replaced in
         * onDone once the remote query has finished.
         */
        public void refreshToolsActions() {
            Context context = getActivity();
            AppPreferences.isSyncEnabled();

            // CREATE ACTION LIST
            List<GuidedAction> actions = new ArrayList<>();
            actions.add(new GuidedAction.Builder(context)
                    .id(1)
                    .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_info))
                    .title(R.string.settings_sync_tools_info)
                    .description(R.string.loading)
                    .build());

            // SYNC ACTIONS WITH MAIN
            setActions(actions);

            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                // Stays null when syncManager is null or getRemoteInfo returns null. Either way
                // onDone shows the error text and leaves out the delete row.
                public Pair<Long, Long> remoteInfo;

                @Override
                public void run() {
                    if (syncManager != null) {
                        syncManager.isAvailable();
                        remoteInfo = syncManager.getRemoteInfo();
                    }
                }

                @Override
                public void onDone() {
                    List<GuidedAction> actions = new ArrayList<>();
                    // remoteInfo.first is formatted as a size and remoteInfo.second as a date and
                    // time, and the two fill the summary string.
                    actions.add(new GuidedAction.Builder(context)
                            .id(1)
                            .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_info))
                            .title(R.string.settings_sync_tools_info)
                            .description(remoteInfo != null ?
                                    String.format(context.getString(R.string.settings_sync_tools_info_symmary),
                                            StringUtils.formatSize(remoteInfo.first), TimeFormatter.formatDateTime(remoteInfo.second))
                                    : context.getString(R.string.settings_sync_tools_error))
                            .build());

                    if (remoteInfo != null) {
                        actions.add(new GuidedAction.Builder(context)
                                .id(2)
                                .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_delete))
                                .title(R.string.settings_sync_tools_delete)
                                .description(R.string.settings_sync_tools_delete_description)
                                .build());
                    }

                    // SYNC ACTIONS WITH MAIN
                    setActions(actions);
                }
            });
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The backend is built once per fragment instance and reused by every later query and
            // delete.
            this.syncManager = CloudAuth.createProvider(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            // The remote info is queried again on every resume, including when the user returns
            // from the delete confirmation.
            refreshToolsActions();
        }
    }
}
