// Stand-in for the Dropbox sign-in page (J25), which needs Dropbox's servers: it hands the Dropbox
// library the result that page gives after a successful sign-in (AuthActivity.result with a
// fresh access token), so the program's own sign-in handling picks it up. It checks nothing.
package standin;

import android.content.Intent;

import com.dropbox.core.android.AuthActivity;

import java.util.UUID;

public final class DropboxSignInStandIn {

    private DropboxSignInStandIn() {
    }

    public static void signIn(String appKey, String uid) {
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "sl." + UUID.randomUUID()).putExtra("ACCESS_SECRET", "standin")
                .putExtra("UID", uid).putExtra("CONSUMER_KEY", appKey);
    }
}
