package app.callback;

/**
 * Tells whether a cloud account is signed in.
 */
public interface SignInCallback {

    /**
     * Called when an account is signed in; onNotSignedIn is called otherwise.
     */
    void onSignedIn();

    void onNotSignedIn();
}
