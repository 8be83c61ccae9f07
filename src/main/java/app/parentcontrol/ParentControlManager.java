/*
 * Holds the single ParentControl as LiveData and wraps it in static helpers. Each reader takes
 * getManager().getValue() and falls back to false when it is null. Most setters write a
 * Preferences value in ActionTask.run, then change the in-memory object in onDone, save it and
 * register refresh events. PIN checks go from requirePinIfEnabled or requestEnable into verifyPin.
 * verifyPin tries biometrics when enabled and otherwise shows a PIN dialog whose input isPinValid
 * compares with the decoded stored PIN. Success marks the control as not loaded, so isActive turns
 * false until it is set loaded again.
 */
package app.parentcontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import androidx.lifecycle.MutableLiveData;

import app.device.AppPreferences;
import app.device.Preferences;

import app.task.ActionTask;
import app.task.SyncActionTask;

import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;

import app.util3.BiometricHelper;
import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.StringUtils;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.callback.AuthCallback;
import app.callback.Callback;
import app.callback.DoneCallback;

/**
 * Keeps a single lazily created manager. The current ParentControl is reached through
 * getManager().getValue(), which can be null, and every accessor checks for that.
 */
public class ParentControlManager extends MutableLiveData<ParentControl> {

    /**
     * Set by getManager and cleared by reset; all static helpers go through it.
     */
    public static ParentControlManager instance;

    public static void save(ParentControl parentControl) {
        saveSettings(parentControl);
    }

    public interface PinCallback {

        void onSuccess();

        void onFailure();

    }

    /**
     * The callback runs at once when b is false or control is not enforced. Otherwise it runs only
     * after a successful verifyPin. A failed or cancelled check never calls it.
     */
    public static void requirePinIfEnabled(ActivityTouchBase activity, boolean b, Callback callback) {
        if (isEnforced() && b) {
            verifyPin(activity, new PinCallback() {
                @Override
                public void onSuccess() {
                    callback.onComplete();
                }

                @Override
                public void onFailure() {

                }

            });

            return;
        }
        callback.onComplete();
    }

    /**
     * Runs in the background and skips names that isUserListed already finds. It then saves the
     * object and writes the user set back as the comma-separated preference that reloadKeys reads.
     * The callback may be null.
     */
    public static void addBlockedItems(final DoneCallback callback, final String... names) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                ParentControl parentControl = getManager().getValue();
                if (parentControl != null) {
                    for (String name : names) {
                        if (!parentControl.isUserListed(name)) {
                            parentControl.block(name);
                        }
                    }
                    save(parentControl);
                    Preferences.setSecondaryString(StringUtils.join(parentControl.getUserBlockedNames(), ","));

                }


            }

            @Override
            public void onDone() {
                if (callback != null)
                    callback.onDone();
            }
        });
    }

    /**
     * The stored pin is the value passed through BaseApplication.encodeString in setPin, so the
     * input is compared with its decoded form. Empty input is always rejected.
     */
    public static boolean isPinValid(String input) {
        ParentControl parentControl = getManager().getValue();
        return parentControl != null && !TextUtils.isEmpty(input) && input.equals(BaseApplication.decodeString(parentControl.pin));
    }

    public static boolean isUserBlocked(String category_id) {
        ParentControl parentControl = getManager().getValue();
        if (parentControl != null) {
            return parentControl.isBlocked(category_id);
        }
        return false;
    }

    public static void requestPin(Context context, int title, int description, final DialogHelper.InputCallback callback) {

        // When the AppPreferences flag is true the password-field dialog is used; otherwise a
        // generic input dialog with a hint and an empty default text.
        if (AppPreferences.isSettingTwentyOneNegated())
            showPinDialog(context, title, description, callback);
        else
            DialogHelper.showInputDialogResDefault(context,
                    title,
                    description,
                    R.string.dialog_parentcontrol_hint,
                    R.string.ok,
                    R.string.cancel,
                    "",
                    callback);
    }

    public static boolean isEnabled() {
        ParentControl parentControl = getManager().getValue();
        if (parentControl != null) {
            return parentControl.enabled;
        }
        return false;
    }

    public static void requestPinDefault(Context context, DialogHelper.InputCallback callback) {
        requestPin(context, R.string.dialog_parentcontrol_title, R.string.dialog_parentcontrol_description, callback);
    }

    public static void requestPinWithMessage(Context context, int message, DialogHelper.InputCallback callback) {
        requestPin(context, R.string.dialog_parentcontrol_title, message, callback);
    }

    /**
     * OK and the keyboard GO action both pass the text to onResult and close the dialog; Cancel
     * calls onCancel. Closing it any other way calls neither.
     */
    public static void showPinDialog(Context context, int title, int description, final DialogHelper.InputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_password, null);
        final TextInputEditText passwordInput = (TextInputEditText) view.findViewById(R.id.password);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onResult(passwordInput.getText().toString());
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                callback.onCancel();
                d.cancel();
            }
        });
        builder.create();
        final AlertDialog dialog = builder.show();

        // The listener is attached after show. Only IME_ACTION_GO is consumed; other actions
        // return false and get default handling.
        passwordInput.setSingleLine();
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView tv, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String result = passwordInput.getText().toString();
                    String secondString = new String(result);
                    callback.onResult(secondString);
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * All four conditions must hold. Because verifyPin's success path calls setEnabled(false),
     * which clears loaded, this turns false right after a correct PIN.
     */
    public static boolean isActive() {
        ParentControl parentControl = getManager().getValue();
        return parentControl != null && ParentControlManager.isEnabled() && !isPinNotDefined() && parentControl.loaded;
    }

    public static boolean isAdultHidden() {
        ParentControl parentControl = getManager().getValue();
        if (parentControl != null) {
            return parentControl.adultHidden;
        }
        return false;
    }

    /**
     * instance is assigned before saveSettings runs, so the getManager call inside saveSettings
     * returns it instead of recursing. The new ParentControl loads its values from Preferences in
     * its constructor.
     */
    public static ParentControlManager getManager() {
        if (instance == null) {
            instance = new ParentControlManager();
            saveSettings(new ParentControl());
        }
        return instance;
    }

    /**
     * Replaces the manager with a fresh one holding a newly loaded ParentControl; observers of the
     * old LiveData are not moved.
     */
    public static void reset() {
        instance = null;
        ParentControlManager.getManager();
    }

    public static boolean isPinNotDefined() {
        ParentControl parentControl = getManager().getValue();
        if (parentControl != null) {
            return TextUtils.isEmpty(parentControl.pin);
        }
        return false;
    }

    /**
     * Shows an error when control is off or no PIN is set. Otherwise requestEnable either asks for
     * the PIN or, when not active, sets loaded and reports failure, so the disabled toast shows
     * only after a successful check.
     */
    public static void disable(final ActivityTouchBase activity) {
        if (ParentControlManager.isEnabled()) {
            if (ParentControlManager.isPinNotDefined()) {
                ToastExtended.showError(activity, R.string.toast_parentcontrol_pin_notdefine);
            } else {
                requestEnable(activity, new PinCallback() {
                    @Override
                    public void onSuccess() {
                        ToastExtended.showWarning(activity, R.string.toast_parentcontrol_disabled);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        } else
            ToastExtended.showError(activity, R.string.toast_parentcontrol_notuse);

    }

    public static boolean isStaticBlocked(String name) {
        ParentControl parentControl = getManager().getValue();
        if (parentControl != null) {
            return parentControl.isStaticBlocked(name);
        }
        return false;
    }

    /**
     * isActive already checks isEnabled, so this equals isActive.
     */
    public static boolean isEnforced() {
        return isEnabled() && isActive();
    }

    /**
     * LiveData allows setValue only on the main thread, so background callers go through
     * postValue, which delivers the value later.
     */
    public static void saveSettings(ParentControl parentControl) {
        if (FileUtils.isMainThread())
            getManager().setValue(parentControl);
        else
            getManager().postValue(parentControl);
    }

    /**
     * Unlike addBlockedItems, the callback is called without a null check, so callers must pass
     * one.
     */
    public static void unblockItems(final DoneCallback callback, final String... names) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                ParentControl parentControl = getManager().getValue();
                if (parentControl != null) {
                    for (String name : names) {
                        parentControl.unblock(name);
                    }
                    save(parentControl);
                    Preferences.setSecondaryString(StringUtils.join(parentControl.getUserBlockedNames(), ","));


                }

            }

            @Override
            public void onDone() {
                callback.onDone();
            }
        });

    }

    /**
     * With fingerprint enabled, the biometric prompt comes first and its failure falls back to the
     * PIN dialog. Either success calls setEnabled(false) before onSuccess. A wrong PIN shows a
     * toast and calls onFailure; cancelling the dialog does nothing.
     */
    public static void verifyPin(final ActivityTouchBase activity, final PinCallback callback) {

        final DialogHelper.InputCallback inputCallback = new DialogHelper.InputCallback() {
            @Override
            public void onResult(String input) {
                if (ParentControlManager.isPinValid(input)) {
                    ParentControlManager.setEnabled(false);
                    if (callback != null)
                        callback.onSuccess();
                } else {
                    ToastExtended.showError(activity, R.string.toast_parentcontrol_pin_incorrect);
                    if (callback != null)
                        callback.onFailure();
                }

            }

            @Override
            public void onCancel() {

            }
        };

        if (ParentControl.isUseFingerprint()) {
            BiometricHelper.showBiometricPrompt(activity, new AuthCallback() {
                @Override
                public void onSuccess(Object res) {
                    ParentControlManager.setEnabled(false);
                    if (callback != null)
                        callback.onSuccess();
                }

                @Override
                public void onFailure() {
                    ParentControlManager.requestPinDefault(activity, inputCallback);
                }
            });
        } else {
            requestPinDefault(activity, inputCallback);
        }


    }

    /**
     * Changes only the loaded field and saves it; neither enabled nor any preference is touched.
     */
    public static void setEnabled(boolean enabled) {
        ParentControl parentControl = getManager().getValue();

        if (parentControl != null) {
            parentControl.loaded = enabled;
            saveSettings(parentControl);

            RefreshManager.register(RefreshEvent.refreshDashboardParentControl);
            RefreshManager.register(RefreshEvent.refreshDrawerParentControl);
        }
    }

    /**
     * Persists the flag first; onDone then sets both enabled and loaded in memory and also
     * refreshes the dashboard.
     */
    public static void setEnabledAndSync(final boolean enabled) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                Preferences.setOtherFlag(enabled);
            }

            @Override
            public void onDone() {
                ParentControl parentControl = getManager().getValue();
                if (parentControl != null) {
                    parentControl.enabled = enabled;
                    parentControl.loaded = true;
                    save(parentControl);
                }
                RefreshManager.register(RefreshEvent.refreshDrawerParentControl);
                RefreshManager.register(RefreshEvent.refreshDashboardParentControl);
                RefreshManager.register(RefreshEvent.refreshDashboard);
            }
        });

    }

    /**
     * The PIN is encoded once up front. The preference and the in-memory field both hold the
     * encoded form, which isPinValid decodes.
     */
    public static void setPin(String pin) {
        final String encodedPin = BaseApplication.encodeString(pin);
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                Preferences.setPrimaryString(encodedPin);
            }

            @Override
            public void onDone() {
                ParentControl parentControl = getManager().getValue();
                if (parentControl != null) {
                    parentControl.pin = encodedPin;
                    save(parentControl);
                }
            }
        });
    }

    /**
     * Writes the comma-separated list, then reloadKeys rebuilds both sets from it and the static
     * resource. Nothing happens when no ParentControl is held.
     */
    public static void setUserBlockedNames(final String names) {
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                ParentControl parentControl = getManager().getValue();
                if (parentControl != null) {
                    Preferences.setSecondaryString(names);
                    parentControl.reloadKeys();
                    save(parentControl);


                }
            }
        });
    }

    /**
     * The preference is written in the background; the in-memory flag and the dashboard refresh
     * follow in onDone.
     */
    public static void setAdultHidden(final boolean enabled) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                Preferences.setEnabledFlag(enabled);
            }

            @Override
            public void onDone() {
                ParentControl parentControl = getManager().getValue();
                if (parentControl != null) {
                    parentControl.adultHidden = enabled;
                    save(parentControl);
                    RefreshManager.register(RefreshEvent.refreshDashboard);
                }
            }
        });
    }

    /**
     * When active, the PIN is verified and the callback gets its result. Otherwise loaded is set
     * to true, a warning is shown and onFailure is always called.
     */
    public static void requestEnable(final ActivityTouchBase activity, final PinCallback callback) {
        if (isActive()) {
            verifyPin(activity, callback);
        } else {
            setEnabled(true);

            ToastExtended.showWarning(activity, R.string.toast_parentcontrol_enabled);
            callback.onFailure();
        }
    }


}
