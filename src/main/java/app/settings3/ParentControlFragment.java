/*
 * Runs the parental-control settings screen, turning taps and checkbox changes into calls on
 * ParentControlManager. While a PIN is active, every toggle, PIN change and filter edit first goes
 * through verifyPin, and a failed check changes nothing. State returns to the screen through
 * bindSettings, which is fed by the LiveData observer set in onStart and by applySettings. The
 * listeners are wired in onCreate, which relies on super.onCreate having already inflated the XML.
 */
package app.settings3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import androidx.lifecycle.Observer;

import app.device.Preferences;

import app.util3.BiometricHelper;
import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.StringUtils;

import app.dialog.TagEditorDialog;

import app.task.ActionTask;

import app.parentcontrol.ParentControl;
import app.parentcontrol.ParentControlManager;

import app.callback.AuthCallback;

public class ParentControlFragment extends BaseTouchFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Each branch flips the state held by ParentControlManager instead of reading newValue, so the
     * result is a toggle of the stored state, not of what the checkbox showed.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "enabled":
                if(ParentControlManager.isActive()) {
                    // getActivity() is cast to ActivityTouchBase, so this fragment must be hosted
                    // by that activity type.
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            ParentControlManager.setEnabledAndSync(!ParentControlManager.isEnabled());
                        }

                        @Override
                        public void onFailure() {
                            // Si no mete bien el PIN, nos quedamos como estamos
                        }
                    });
                } else ParentControlManager.setEnabledAndSync(!ParentControlManager.isEnabled());
                break;
            case "show_channels":
                if(ParentControlManager.isActive()) {
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            ParentControlManager.setAdultHidden(!ParentControlManager.isAdultHidden());
                        }

                        @Override
                        public void onFailure() {
                            // Si no mete bien el PIN, nos quedamos como estamos
                        }
                    });
                } else ParentControlManager.setAdultHidden(!ParentControlManager.isAdultHidden());
                break;
            case "biometric":
                if(ParentControlManager.isActive()) {
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                        	// With a PIN set, the PIN check runs first and toggleBiometric may
                        	// then ask for a fingerprint, so enabling biometrics takes two
                        	// confirmations.
                        	toggleBiometric();
                        }

                        @Override
                        public void onFailure() {
                            // Si no mete bien el PIN, nos quedamos como estamos
                        }
                    });
                } else toggleBiometric();
                break;
        }

        // Returning false stops the framework from storing newValue or ticking the box itself; the
        // checkbox changes only when bindSettings runs again, so a cancelled or failed PIN leaves
        // it as it was.
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        switch (preference.getKey()) {
            case "pincode":
                if(ParentControlManager.isActive()) {	// Si tiene ya PIN definido, pedir antes el anterior
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            askNewPin();
                        }
                        @Override
                        public void onFailure() {
                            // Si no mete bien el PIN, nos quedamos como estamos
                        }
                    });
                }
                else // Si no tiene PIN se lo asignamos directamente
                    askNewPin();
                break;

            case "filter":
                if(ParentControlManager.isActive()) {	// Si tiene PIN definido, pedirlo antes
                    ParentControlManager.verifyPin((ActivityTouchBase) getActivity(), new ParentControlManager.PinCallback() {
                        @Override
                        public void onSuccess() {
                            editFilter();
                        }
                        @Override
                        public void onFailure() {
                            // Si no mete bien el PIN, nos quedamos como estamos
                        }
                    });
                }
                else // Si no tiene PIN se edita directamente
                    editFilter();

                break;
        }

        // True reports every click as handled, including keys with no case above.
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_touch_parentcontrol);
        styleCategories();
    }

    /**
     * Aplica a las preferencias el estado actual del control parental
     */
    public final void applySettings(){
        // Reads the LiveData's current value, so the latest state shows without waiting for the
        // observer; that value must be non-null, since bindSettings reads its fields.
        bindSettings(ParentControlManager.getManager().getValue());
    }

    public final void askNewPin() {
        ParentControlManager.requestPinWithMessage(getActivity(), R.string.dialog_parentcontrol_description_setup1, new DialogHelper.InputCallback() {
            @Override
            public void onCancel() {}

            @Override
            public void onResult(final String input) {
                // An empty first entry is refused here; the second entry needs no emptiness check
                // because it must equal this non-empty one.
                if(!TextUtils.isEmpty(input)) {
                    // Pedir el PIN 2 veces para comprobar que se mete bien
                    ParentControlManager.requestPinWithMessage(getActivity(), R.string.dialog_parentcontrol_description_setup2, new DialogHelper.InputCallback() {
                        @Override public void onCancel() {}

                        @Override
                        public void onResult(String input2) {
                            // Si ambos coinciden se pone, sino muestra mensaje de error
                            if(FileUtils.equalsNullSafe(input, input2)) {
                                ParentControlManager.setPin(input2);
                            }
                            else ToastExtended.showError(getActivity(), R.string.toast_parentcontrol_pin_notmatch);
                        }
                    });
                }
                else ToastExtended.showError(getActivity(), R.string.toast_parentcontrol_pin_empty);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already called onCreatePreferences, so these lookups find the rows
        // inflated from the XML.
        findPreference("enabled").setOnPreferenceChangeListener(this);
        findPreference("show_channels").setOnPreferenceChangeListener(this);
        findPreference("biometric").setOnPreferenceChangeListener(this);

        // por defecto desactivamos los parámetros
        findPreference("group_params").setEnabled(false);
    }

    public final void toggleBiometric() {
        // Turning fingerprint use off needs no check, but turning it on needs a successful
        // biometric prompt. Both paths call applySettings so that the checkbox, which the change
        // listener left untouched, is redrawn from the new setting.
        if(ParentControl.isUseFingerprint()) {	// Si ya está activada se quita
            ParentControl.setUseFingerprint(false);
            applySettings();
        }
        else {	// Si no lo está se pide la huella para activarla
            BiometricHelper.showBiometricPrompt((ActivityTouchBase) getActivity(), new AuthCallback() {
                // Cancelling the prompt leaves fingerprint use off and the checkbox unticked.
                @Override public void onCancel() {}

                @Override public void onSuccess(Object object) {
                    ParentControl.setUseFingerprint(true);
                    applySettings();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ponemos el Título y Subtitulo
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        Resources r = getResources();
        actionBar.setTitle(StringUtils.formatTitle(r.getString(R.string.settings_parentcontrol)));
        actionBar.setSubtitle(StringUtils.formatTitle(r.getString(R.string.settings_parentcontrol_description)));

        // The subtitle set just above is replaced here by the on/off status line that bindSettings
        // writes.
        applySettings();
    }

    public final void editFilter() {
        // Cargar primero el filtro guardado y después mostrar el editor
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            public String filter;

            @Override
            public void run() {
                // Stores the saved filter in the field, which onDone then reads; the field is what
                // hands the value from one step of the task to the other.
                filter = Preferences.getSecondaryString("");
            }

            @Override
            public void onDone() {
                Context ctx = getActivity();
                // The saved filter is passed through StringUtils.formatList with a comma separator
                // before it is shown. On save, the edited value goes to setUserBlockedNames
                // without another PIN check, because the caller has already checked the PIN.
                TagEditorDialog.showTagEditor(ctx,
                        ctx.getString(R.string.settings_parentcontrol_filter),
                        ctx.getString(R.string.settings_parentcontrol_filter_hint),
                        StringUtils.formatList(filter, ","),
                        new TagEditorDialog.TagEditorListener() {
                            @Override
                            public void onSave(String value) {
                                ParentControlManager.setUserBlockedNames(value);
                            }
                        });
            }
        });
    }

    /**
     * Called both by the observer and by applySettings, so repeated calls with the same state must
     * be harmless. setChecked does not fire OnPreferenceChangeListener, so binding never re-enters
     * onPreferenceChange.
     */
    public final void bindSettings(ParentControl c) {
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setSubtitle(getString(R.string.status) + ": " + getString(ParentControlManager.isActive() ? R.string.on : R.string.off));

        ((CheckBoxPreference) findPreference("enabled")).setChecked(c.enabled);

        // si no está activada, se desactivan todos los parámetros
        findPreference("group_params").setEnabled(c.enabled);
        // When control is off, the rows in group_params are greyed out but keep the values they
        // last showed; they are refreshed only once enabled is true again.
        if(c.enabled) {
            // A null or empty PIN shows as not assigned and any other PIN as assigned, without
            // showing the PIN itself. The biometric row below is usable only where BiometricHelper
            // reports support, and its tick comes from ParentControl.isUseFingerprint rather than
            // from c.
            findPreference("pincode").setSummary(TextUtils.isEmpty(c.pin) ? R.string.not_assign : R.string.assign);
            ((CheckBoxPreference) findPreference("show_channels")).setChecked(c.adultHidden);
            ((CheckBoxPreference) findPreference("biometric")).setEnabled(BiometricHelper.isBiometricAvailable(getActivity()));
            ((CheckBoxPreference) findPreference("biometric")).setChecked(ParentControl.isUseFingerprint());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view lifecycle owner stops updates once the view is destroyed. LiveData also
        // delivers its current value when the observer becomes active, so the screen is bound on
        // start and rebound after each later change.
        ParentControlManager.getManager()
                .observe(getViewLifecycleOwner(), new Observer<ParentControl>() {
                    @Override
                    public void onChanged(ParentControl parentControl) {
                        bindSettings(parentControl);
                    }
                });

    }
}
