/*
 * Decides whether to offer biometric authentication and shows an androidx BiometricPrompt whose
 * outcomes go to an AuthCallback. showBiometricPrompt does not repeat the checks made by
 * isBiometricAvailable.
 */
package app.util3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.concurrent.Executor;

import app.device.AppPreferences;
import app.callback.AuthCallback;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class BiometricHelper {

    /**
     * True only when the AppPreferences flag is set, neither DeviceUtils TV check matches, and
     * weak biometrics can authenticate. The && chain queries BiometricManager only after the
     * earlier checks pass, and any exception yields false.
     */
    public static boolean isBiometricAvailable(Context context) {
        boolean useBiometric;
        try {
            useBiometric = AppPreferences.isSettingTwentyOneNegated() && !DeviceUtils.isAndroidTv(context) && !DeviceUtils.isFireTv(context) &&
                    (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS);
        } catch (Exception exc) {
            exc.printStackTrace();
            useBiometric = false;
        }
        return useBiometric;
    }


    public static void showBiometricPrompt(ActivityTouchBase activity, final AuthCallback callback) {
        Executor executor = ContextCompat.getMainExecutor(activity);
        // Callbacks run on the main thread through the main executor. onAuthenticationFailed fires
        // for each rejected attempt while the prompt stays open, so onFailure can be called
        // several times before a final success or error.
        BiometricPrompt myBiometricPrompt =
                new BiometricPrompt(activity,
                        executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        callback.onFailure();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        callback.onFailure();
                    }
                });

        // PromptInfo.Builder requires negative button text here because device credentials are not
        // allowed. Pressing that button ends in onAuthenticationError and so in onFailure.
        myBiometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.dialog_parentcontrol_title))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .build());

    }

}
