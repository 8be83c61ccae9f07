/*
 * Holds the sync file name constants and returns the e-mail of the last Google account signed in
 * on this device, or null when there is none.
 */
package app.sync;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleSyncAccount {
    public static final String SYNC_FILE_NAME = "lazyiptvdeluxe_usync".concat(".gz");
    /**
     * Keeps a literal {s} token before .gz.
     */
    public static final String SYNC_FILE_NAME_PATTERN = "lazyiptvdeluxe_usync".concat("{s}.gz");

    public static String getSignedInEmail(Context context) {        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (signInAccount != null) {
            return signInAccount.getEmail();
        } else {
            return null;
        }
    }
}
