/*
 * Keeps the cloud sign-in state for a Dropbox account and a Google Drive account in
 * AppPreferences, and builds the matching clients and sync backends from that state. The
 * account-type preference is central: logEvent writes it, getAccountType reads it, and
 * createProvider, loadAccountInfo and signOut2 branch on it. The Dropbox credential moves in two
 * steps: tryRestoreSession writes it through logWarning after the OAuth flow, and
 * createCredentials parses it back. chooseAccount and launchSignIn start either flow, and
 * GoogleSignInContract turns the Google sign-in screen into a Boolean result.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import com.dropbox.core.android.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.Arrays;

import com.dropbox.core.android.Auth;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import com.dropbox.core.oauth.DbxCredential;

import com.dropbox.core.v2.DbxClientV2;

import app.device.AppPreferences;

import app.task.ActionTask;

import app.sync.SyncBackend;
import app.sync.DriveSyncBackend;
import app.sync.FileSyncBackend;

import app.util3.DialogHelper;
import app.util3.StringUtils;

import app.strings.StringDecoder;

import app.callback.AccountInfoCallback;
import app.callback.SignInCallback;
import app.callback.Callback;

public class CloudAuth {
    public static final String SETTING_KEY_1 = StringDecoder.decode(-4880945058646168182L);
    public static final String SETTING_KEY_2 = StringDecoder.decode(-4880945024286429814L);
    public static final String SETTING_KEY_3 = StringDecoder.decode(-4880944994221658742L);
    public static final String SETTING_KEY_4 = StringDecoder.decode(-4880944925502182006L);
    public static final String SETTING_KEY_5 = StringDecoder.decode(-4880943765861012086L);
    public static final String SETTING_KEY_6 = StringDecoder.decode(-4880943697141535350L);

    public static DbxRequestConfig newSession() {
        // Without the property, or when its value does not parse as an http or https URL,
        // HttpUrl.parse returns null and this plain config is used.
        DbxRequestConfig config = new DbxRequestConfig(StringDecoder.decode(-4880945372178780790L));
        // The setting lazyiptv.dropbox.url (a system property) sends every Dropbox call to a stand-in on this machine.
        HttpUrl standIn = HttpUrl.parse(System.getProperty("lazyiptv.dropbox.url", ""));
        if (standIn == null)
            return config;
        // The interceptor changes only the scheme, host and port of each request, so path and
        // query stay intact; a call to /2/users/get_current_account keeps that path on the new
        // host.
        return DbxRequestConfig.newBuilder(config.getClientIdentifier()).withHttpRequestor(new OkHttp3Requestor(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme(standIn.scheme()).host(standIn.host()).port(standIn.port()).build()).build())).build())).build();
    }

    public static void resetDropboxSession() {
        AppPreferences.removePref(StringDecoder.decode(-4880946012128907894L));
    }

    public static void resetGoogleSession() {
        // Removes the same key that getSavedToken reads and logWarning writes, so hasSavedToken
        // turns false afterwards.
        AppPreferences.removePref(StringDecoder.decode(-4880946372906160758L));
    }

    public static void resetDriveSession() {
        // Removes the account-type key read by getAccountType, so createProvider then returns
        // null.
        AppPreferences.removePref(StringDecoder.decode(-4880945260509631094L));
    }

    /**
     * run() records the outcome in the signedIn field, and onDone() reads it to choose the
     * callback; the field is the only link between the two steps.
     */
    public static void runWhenSignedIn(SignInCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            private boolean signedIn = false;

            @Override
            public void run() {
                if (tryRestoreSession()) {
                    CloudAuth.logEvent(StringDecoder.decode(-4880946527524983414L));
                    signedIn = true;
                }
            }

            @Override
            public void onDone() {
                if (signedIn) {
                    callback.onSignedIn();
                } else {
                    callback.onNotSignedIn();
                }
            }
        });
    }

    public static String getSavedAccount() {
        return AppPreferences.getString2(StringDecoder.decode(-4880946145272894070L),
                StringDecoder.decode(-4880946076553417334L));
    }

    /**
     * The two items from getScopes are offered as choices, and the index the user picks goes to
     * launchSignIn.
     */
    public static void chooseAccount(Fragment fragment, ActivityResultLauncher<Activity> loginFormLauncher) {
        Activity activity = fragment.getActivity();
        DialogHelper.showSingleChoice(fragment.getActivity(), activity.getString(R.string.settings_account_choice),
                CloudAuth.getScopes(), new DialogHelper.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int which, String choice) {
                        launchSignIn(which, activity, loginFormLauncher);
                    }
                });
    }

    public static SyncBackend createProvider(Context context) {
        String accountType = getAccountType();
        // Each branch compares against the same encoded values that logEvent and logIfSignedIn
        // store, so the backend follows the last recorded sign-in.
        if (accountType.equals(StringDecoder.decode(-4880946527524983414L))) {
            return new FileSyncBackend(context);
        } else if (accountType.equals(StringDecoder.decode(-4880945616991916662L))) {
            return new DriveSyncBackend(context);
        }
        // Any other stored value, including the default from getAccountType, gives null, and
        // callers must handle that.
        return null;
    }

    public static String getSavedToken() {
        return AppPreferences.getString2(StringDecoder.decode(-4880946372906160758L),
                StringDecoder.decode(-4880946312776618614L));
    }

    /**
     * Parses the value that tryRestoreSession stored, then rebuilds the credential with an expiry
     * of -1 from its access token, refresh token and app key. A missing token or a parse failure
     * gives null.
     */
    public static DbxClientV2 createCredentials() {
        if (hasSavedToken()) {
            try {
                DbxCredential serialised = DbxCredential.Reader.readFully(CloudAuth.getSavedToken());
                DbxCredential credentials = new DbxCredential(serialised.getAccessToken(), -1L,
                        serialised.getRefreshToken(), serialised.getAppKey());
                return new DbxClientV2(CloudAuth.newSession(), credentials);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        return null;
    }

    public static GoogleSignInClient getGoogleSignInClient(Activity activity, String scope) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(
                new Scope(scope)).requestEmail().build();
        return GoogleSignIn.getClient(activity, gso);
    }

    public static Drive createDriveService(Context context, String scope) {
        // Without a last signed-in Google account no service is built, and the method returns
        // null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            try {
                String mAppName = context.getString(R.string.app_name);
                // The credential is limited to the single scope passed in and tied to the
                // signed-in account's Android account.
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                        context, Arrays.asList(scope));
                credential.setSelectedAccount(account.getAccount());
                // The setting lazyiptv.drive.url (a system property) points Drive at a stand-in on this machine, reached without a Google token.
                String driveUrl = System.getProperty("lazyiptv.drive.url");
                return new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), driveUrl != null ? null : credential)
                        .setApplicationName(mAppName).setRootUrl(driveUrl != null ? driveUrl : Drive.DEFAULT_ROOT_URL)
                        .build();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        return null;
    }

    public static void loadAccountInfo(Context context, AccountInfoCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            // The default label stays in place when the account type matches neither branch, when
            // no Google account is found, or when an exception happens.
            private String label = StringDecoder.decode(-4880946729388446326L);

            @Override
            public void run() {
                try {
                    String accountType = getAccountType();
                    if (accountType.equals(StringDecoder.decode(-4880946527524983414L))) {
                        DbxClientV2 dropboxClient = CloudAuth.createCredentials();
                        // If createCredentials returned null, the call on dropboxClient throws,
                        // the catch below handles it, and the default label remains.
                        label = StringUtils.format(StringDecoder.decode(-4880946634899165814L))
                                .concat(StringDecoder.decode(-4880946600539427446L))
                                .concat(dropboxClient.users().getCurrentAccount().getEmail());
                    } else if (accountType.equals(StringDecoder.decode(-4880945616991916662L))) {
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
                        if (account != null) {
                            label = StringUtils.format(StringDecoder.decode(-4880946596244460150L))
                                    .concat(StringDecoder.decode(-4880946531819950710L))
                                    .concat(account.getEmail());
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onDone() {
                callback.onResult(label);
            }
        });
    }

    /**
     * Two dialog labels for chooseAccount; their order matches the case numbers 0 and 1 in
     * launchSignIn.
     */
    public static String[] getScopes() {
        return new String[]{
                StringDecoder.decode(-4880947120230470262L),
                StringDecoder.decode(-4880947090165699190L)
        };
    }

    public static String getAccountType() {
        return AppPreferences.getString2(StringDecoder.decode(-4880945260509631094L),
                StringDecoder.decode(-4880945191790154358L));
    }

    public static boolean hasSavedToken() {
        // True only when the stored token is neither null nor empty.
        return !TextUtils.isEmpty(CloudAuth.getSavedToken());
    }


    public static void logInfo(String message) {
        AppPreferences.putString2(StringDecoder.decode(-4880946080848384630L), message);
    }

    /**
     * The account type is read before resetDriveSession clears it, so the branch follows the old
     * value. For Dropbox the callback fires at once after the token key is removed. For Google it
     * fires only when the sign-out task completes, and for any other type it never fires.
     */
    public static void signOut2(Activity activity, Callback callback) {
        try {
            String accountType = getAccountType();
            CloudAuth.resetDriveSession();
            if (accountType.equals(StringDecoder.decode(-4880946527524983414L))) {
                // clears the pending Dropbox authorization result
                AuthActivity.result = null;
                // Removes the stored Dropbox credential, the same key that logWarning wrote.
                CloudAuth.resetGoogleSession();
                callback.onComplete();
            } else if (accountType.equals(StringDecoder.decode(-4880945616991916662L))) {
                CloudAuth.getGoogleSignInClient(activity, StringDecoder.decode(-4880945436603290230L))
                        .signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        callback.onComplete();
                    }
                });
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void logWarning(String message) {
        // Writes to the saved-token key, so the message becomes the value that getSavedToken and
        // createCredentials read.
        AppPreferences.putString2(StringDecoder.decode(-4880946372906160758L), message);
    }

    /**
     * Records the Google account type only when Google Sign-In still holds an account, so the
     * choice survives restarts.
     */
    public static void logIfSignedIn(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            logEvent(StringDecoder.decode(-4880945616991916662L));
        }
    }

    public static void logEvent(String message) {
        // Writes to the account-type key, so the message becomes the value that getAccountType
        // returns.
        AppPreferences.putString2(StringDecoder.decode(-4880945260509631094L), message);
    }

    /**
     * Index 0 starts the Google form through the launcher, and index 1 starts the Dropbox PKCE
     * OAuth flow with three requested scopes. Other indices do nothing, and exceptions are only
     * printed.
     */
    public static void launchSignIn(int which, Activity activity, ActivityResultLauncher<Activity> loginFormLauncher) {
        try {
            switch (which) {
                case 0:
                    loginFormLauncher.launch(activity);
                    break;
                case 1:
                    Auth.startOAuth2PKCE(activity, StringDecoder.decode(-4880945956294333046L),
                            CloudAuth.newSession(), Arrays.asList(StringDecoder.decode(-4880945887574856310L),
                                    StringDecoder.decode(-4880945775905706614L),
                                    StringDecoder.decode(-4880945724366099062L))
                    );
                    break;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static boolean tryRestoreSession() {
        boolean signedIn = false;
        // Returns a credential only after a Dropbox OAuth flow has finished, and null otherwise.
        DbxCredential credential = Auth.getDbxCredential();
        if (credential != null) {
            signedIn = true;
            // Stores the credential's text form as the saved token, which createCredentials later
            // parses.
            CloudAuth.logWarning(credential.toString());
        }

        return signedIn;
    }

    /**
     * The input Activity is used to build the Google client, and the Boolean output tells only
     * whether the sign-in screen finished with RESULT_OK and returned data. The account itself is
     * not checked here.
     */
    public static class GoogleSignInContract extends ActivityResultContract<Activity, Boolean> {

        @Override
        public Intent createIntent(Context context, Activity activity) {
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(
                    new Scope(StringDecoder.decode(-4880947592676872822L)),
                    new Scope(StringDecoder.decode(-4880947395108377206L)))
                    .requestEmail().build();
            return GoogleSignIn.getClient(activity, gso).getSignInIntent();
        }

        @Override
        public final Boolean parseResult(int resultCode, Intent result) {
            boolean signedIn = false;
            if (result != null && resultCode == Activity.RESULT_OK) {
                signedIn = true;
            }
            return signedIn;
        }

        @Override
        public SynchronousResult<Boolean> getSynchronousResult(Context context, Activity activity) {
            // Returning null means there is never a shortcut result, so every launch opens the
            // sign-in screen.
            return null;
        }
    }
}
