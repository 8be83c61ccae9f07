/*
 * Shows the cloud sync settings screen and a nested screen of sync tools, both built from
 * preference XML. Every event on the main screen ends in refreshScreen and then updateSyncState: a
 * sign-in result, a sign-out, a mode pick, a sync-state change and each resume. updateSyncState
 * loads account info asynchronously and sets each preference's visibility and summary from it. The
 * tools screen creates a SyncBackend in onCreate and reloads remote info in a background task on
 * each resume. It shows the delete option only after a load succeeds, and a confirmed delete runs
 * in the background and then reloads that info.
 */
package app.settings3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.calrinor.lazyiptvdeluxe.universalsync.USWork;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import androidx.lifecycle.Observer;

import androidx.core.util.Pair;

import app.device.AppPreferences;

import app.cloud.CloudAuth;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.sync.SyncBackend;
import app.sync.SyncModeSettings;
import app.sync.SyncStateLiveData;

import app.task.ActionTask;

import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.TimeFormatter;

import app.callback.Callback;
import app.callback.AccountInfoCallback;
import app.callback.SignInCallback;

/**
 * Acts as the change listener only for the sync_enabled checkbox, which onCreate attaches.
 */
public class SyncSettingsFragment extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {
    
    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Activity> accountLauncher = registerForActivityResult(new CloudAuth.GoogleSignInContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // A true result marks a completed sign-in; logging runs only then.
            if (result) {
                CloudAuth.logIfSignedIn(getActivity());
            }
            // Runs on both outcomes, so a cancelled account choice still redraws the screen.
            refreshScreen(SyncSettingsFragment.this);
        }
        
    });
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Only sync_enabled is handled; any other key still has its change accepted, because the
        // method returns true.
        switch (key) {
            case "sync_enabled": {
                // The cast holds because sync_enabled is a CheckBoxPreference, so newValue arrives
                // as a Boolean.
                AppPreferences.setSettingTwentyThree((Boolean)newValue);
                RefreshManager.register(RefreshEvent.refreshDashboard);
                updateSyncState();
                break;
            }            
        }
        // Returning true lets the preference store and display the new value.
        return true;
    }
    
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        FragmentActivity activity = getActivity();
        String key = preference.getKey();                
        switch (key) {
            case "account": {
                // The outcome is delivered to the accountLauncher callback, which refreshes the
                // screen.
                CloudAuth.chooseAccount(this, accountLauncher);
                break;
            }
            case "logout": {
                // The screen is redrawn only once sign-out reports completion, so the account
                // state it reads is the new one.
                CloudAuth.signOut2(getActivity(), new Callback() {
                    @Override
                    public void onComplete() {
                        refreshScreen(SyncSettingsFragment.this);
                    }
                });
                break;
            }            
            case "sync_mode": {
                // The chosen item is not used here; the refresh reads the stored mode back for the
                // summary.
                SyncModeSettings.showSyncModePicker(activity, new DialogHelper.ItemSelectListener() {
                    @Override 
                    public void onItemSelected(int selectedItem, String item) {
                        refreshScreen(SyncSettingsFragment.this);
                    }
                });
                break;
            }                        
            case "sync_run": {
                // Any progress reaches the screen through the SyncStateLiveData observer
                // registered in onCreate, which redraws on each state change.
                USWork.syncImmediately();
                break;
            }            
            case "sync_tools": {
                ((ActivityTouchPreferences) getActivity()).showFragment(new SyncToolsFragment());
                break;
            }
        }
        return true;
    }
    
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootkey) {
        addPreferencesFromResource(R.xml.preference_touch_sync);
        styleCategories();
    }
    
    /**
     * The sync_run summary is set at once, and everything else waits for the account callback. For
     * example, with account "a@x" and sync on, it hides sync_info and shows logout, a clickable
     * checkbox, mode, run and tools. With no account, it shows only sync_info and the account row,
     * whose summary reads not_define.
     */
    public final void updateSyncState() {
        // Captured so the asynchronous callback can resolve strings and the device config.
        final Context context = getActivity();
        Preference syncNow = findPreference("sync_run");
        syncNow.setSummary(SyncStateLiveData.getSyncStatusText(getActivity()));
        CloudAuth.loadAccountInfo(getActivity(), new AccountInfoCallback() {
            @Override
            public void onResult(Object... params) {
                String accountName = (String)params[0];
                // A null or empty name counts as no account.
                boolean hasAccount = params.length > 0 && !TextUtils.isEmpty(accountName);                
                // Sync settings are usable only when an account exists and
                // AppPreferences.isSynchronizationEnabled() is true; an account alone shows just
                // the sync_enabled checkbox, disabled.
                boolean accountEnabled = hasAccount && AppPreferences.isSynchronizationEnabled();
                Preference account = findPreference("account");                
                boolean validAccount = hasAccount;
                findPreference("logout").setVisible(validAccount);
                Preference info = findPreference("sync_info");
                CheckBoxPreference enabled = (CheckBoxPreference)findPreference("sync_enabled");
                Preference mode = findPreference("sync_mode");
                Preference tools = findPreference("sync_tools");
                // The explanatory sync_info row appears only while no account is known.
                info.setVisible(!validAccount); 
                enabled.setVisible(validAccount);
                enabled.setEnabled(validAccount && accountEnabled);
                mode.setVisible(validAccount && accountEnabled);
                syncNow.setVisible(validAccount && accountEnabled);
                tools.setVisible(validAccount && accountEnabled);
                if (validAccount) {
                    account.setSummary(accountName);
                } else {
                    account.setSummary(context.getString(R.string.not_define));
                }
                // The mode label is resolved only when the mode row is visible.
                if (accountEnabled) {
                    mode.setSummary(AppPreferences.getDeviceConfig(context).getLabel(context));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking this up needs the preference tree to have been loaded by super.onCreate.
        findPreference("sync_enabled").setOnPreferenceChangeListener(this);
        // The observer is tied to this fragment's lifecycle, so it stops when the fragment is
        // destroyed.
        SyncStateLiveData.getInstance().observe(this, new Observer<SyncStateLiveData.SyncState>() {
            @Override
            public void onChanged(SyncStateLiveData.SyncState value) {
                refreshScreen(SyncSettingsFragment.this);
            }
        });        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle(StringUtils.formatTitle(getResources().getString(R.string.settings_sync)));        
        actionBar.setSubtitle(StringUtils.formatTitle(getResources().getString(R.string.settings)));
        // Both outcomes refresh, so returning to the screen always redraws it with the current
        // sign-in state.
        CloudAuth.runWhenSignedIn(new SignInCallback() {
            @Override
            public void onSignedIn() {
                refreshScreen(SyncSettingsFragment.this);
            }

            @Override
            public void onNotSignedIn() {
                refreshScreen(SyncSettingsFragment.this);
            }
        });
    }
    
    /**
     * A static helper that the anonymous callbacks use to reach the enclosing fragment.
     */
    public static void refreshScreen(SyncSettingsFragment fragment) {
        fragment.updateSyncState();
    }
    
    /**
     * A separate screen for inspecting and deleting remote sync data through a SyncBackend.
     */
    public static class SyncToolsFragment extends BaseTouchFragment  { 
        
        /**
         * Assigned in onCreate; loadSyncInfo guards against null, and in that case it shows the
         * error summary.
         */
        public SyncBackend syncController;

        public final void loadSyncInfo() {
            final Preference syncInfo = findPreference("sync_info");
            // Shows a loading placeholder until the background task finishes.
            syncInfo.setSummary(R.string.loading);
            ActionTask.execute(new ActionTask.ActionTaskCallback() {

                // Written by run on the background side and read by onDone; it stays null when
                // there is no controller or getRemoteInfo returns null.
                public Pair<Long, Long> result;
                
                @Override
                public void run() {                    
                    if (syncController != null) {
                        syncController.isAvailable();
                        result = syncController.getRemoteInfo();
                    }
                }

                @Override
                public void onDone() {
                    // first is formatted as a number and second as a time. For example, the pair
                    // (1200, t) fills the two placeholders of the info string with the formatted
                    // count and formatted time.
                    if (result != null) {
                        syncInfo.setSummary(
                            String.format(
                                syncInfo.getContext().getString(R.string.settings_sync_tools_info_symmary), 
                                StringUtils.formatNumber(result.first.longValue()),                                 
                                TimeFormatter.formatTime(result.second.longValue())
                            )
                        );
                        // Delete is offered only after a successful load, so it is never shown
                        // against an error summary.
                        setDeleteEnabled(true);
                    } else {
                        syncInfo.setSummary(R.string.settings_sync_tools_error);
                        setDeleteEnabled(false);
                    }
                }
            });
        }        
        
        /**
         * Changes visibility only; a hidden preference cannot be clicked.
         */
        public void setDeleteEnabled(boolean enabled) {
            Preference delete = findPreference("sync_delete");
            delete.setVisible(enabled);
        }
        
        /**
         * A static helper so the inner task callback can reload the enclosing fragment's info.
         */
        public static void refreshInfo(SyncToolsFragment fragment) {
            fragment.loadSyncInfo();
        }        
        
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            final Context ctx = getActivity();
            String key = preference.getKey();
            switch (key) {
                case "sync_info": {
                    // Tapping the info row retries or refreshes the remote info.
                    loadSyncInfo();
                    break;
                }                
                case "sync_delete": {                    
                    DialogHelper.showConfirm(ctx, ctx.getString(R.string.settings_sync_tools_delete), ctx.getString(R.string.settings_sync_tools_delete_warning), ctx.getString(R.string.delete), ctx.getString(R.string.cancel), new DialogHelper.AcceptCallback() {
                        
                        @Override
                        public void onCancel() {
                            
                        }
                        
                        @Override
                        public void onAccept() {
                            // The dialog is shown before the task starts and dismissed in onDone
                            // on both paths.
                            final ProgressDialog progress = DialogHelper.showProgress(ctx, ctx.getString(R.string.settings_sync_tools_delete), ctx.getString(R.string.processing), true, false);
                            ActionTask.execute(new ActionTask.ActionTaskCallback() {
                                // Defaults to false, so any path where deleteRemote does not
                                // return true is reported as an error.
                                public boolean succeeded;
                                
                                @Override
                                public void run() {
                                    syncController.isAvailable();
                                    succeeded = syncController.deleteRemote();
                                }
                                
                                @Override
                                public void onDone() {
                                    if (succeeded) {
                                        ToastExtended.showDone(getActivity());
                                        // After success the info is reloaded, which hides delete
                                        // again unless the new load succeeds.
                                        refreshInfo(SyncToolsFragment.this);
                                    } else {
                                        ToastExtended.showError(getActivity(), R.string.toast_error_processing);
                                    }
                                    progress.dismiss();
                                }
                            });
                        }
                    });
                    break;
                }
            }
            return true;
        }
        
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootkey) {
            addPreferencesFromResource(R.xml.preference_touch_sync_tools);
            styleCategories();
            // Delete starts hidden, before any remote info has loaded.
            setDeleteEnabled(false);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Created once per fragment instance and reused by every load and delete.
            syncController = CloudAuth.createProvider(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            actionBar.setTitle(StringUtils.formatTitle(getResources().getString(R.string.settings_sync_tools)));        
            actionBar.setSubtitle(StringUtils.formatTitle(getResources().getString(R.string.settings_sync_tools_description)));
            // Reloads on every resume, so the info reflects changes made while the screen was
            // away.
            loadSyncInfo();
        }
    }
}
