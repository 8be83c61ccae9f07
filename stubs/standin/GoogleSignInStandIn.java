// Stand-in for the Google sign-in screen (J25), which needs Google's services: it records an
// account as signed in, in the sign-in library's own store, as that screen does after a
// successful sign-in, so GoogleSignIn.getLastSignedInAccount gives it back. It checks nothing.
package standin;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInStandIn {

    private GoogleSignInStandIn() {
    }

    public static GoogleSignInAccount signIn(Context context, String email) {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
        // the library's sign-in store (obfuscated name in the library): save and keep as the current account
        com.google.android.gms.auth.api.signin.internal.zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return account;
    }
}
