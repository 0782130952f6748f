/*
 * Signs a user in to Firebase through Google or Apple and reports the outcome to one
 * SignInCallback supplied by the caller. Every step is asynchronous: each auth task gets small
 * listener objects, which call the static forward methods here, and those start the next task or
 * report an error. The chain runs from sign-in to fetching the Firebase ID token without a forced
 * refresh, and then hands the token and the user's email to the callback. For Google, the caller
 * gets a client from getGoogleSignInClient and passes the returned sign-in Intent to
 * handleGoogleSignInResult. Apple starts with startAppleSignIn.
 */
package com.server.auditor.ssh.client.auth;

import android.app.Activity;
import android.content.Intent;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.server.auditor.ssh.client.R;

import kotlin.collections.CollectionsKt;

public final class SocialSignInManager {
    /**
     * Firebase provider id for Apple, used with the email scope to build the OAuth provider.
     */
    private static final String APPLE_PROVIDER = "apple.com";
    private static final String EMAIL_SCOPE = "email";
    /**
     * Firebase error codes matched in handleAppleException. The already-presented code becomes a
     * warning, and either cancel code becomes onUserCancelled instead of a logged error.
     */
    private static final String APPLE_FAILED_ALREADY_PRESENTED_KEY =
        "ERROR_WEB_CONTEXT_ALREADY_PRESENTED";
    private static final String APPLE_FAILED_CANCELLED_KEY = "ERROR_WEB_CONTEXT_CANCELED";
    private static final String APPLE_USER_CANCELLED_KEY = "ERROR_USER_CANCELLED";

    /**
     * The Apple web flow is started from this activity. It also supplies the web client id string
     * for the Google options.
     */
    private final Activity activity;
    /**
     * Receives every result and error this class reports, for both providers.
     */
    private final SignInCallback callback;
    /**
     * Shared FirebaseAuth instance. forwardGoogleCredential also reads it to find the signed-in
     * user.
     */
    private final FirebaseAuth auth;
    /**
     * Built once per manager and reused for every Apple attempt, including a new attempt after a
     * cancel.
     */
    private final OAuthProvider provider;

    public SocialSignInManager(Activity activity, SignInCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.auth = FirebaseAuth.getInstance();
        this.provider =
            OAuthProvider.newBuilder(APPLE_PROVIDER).setScopes(
                CollectionsKt.listOf(EMAIL_SCOPE)
            ).build();
    }

    // Resumes a pending Apple sign-in if one exists, otherwise starts a new one.
    public void startAppleSignIn() {
        // This is non-null only while Firebase still holds a provider flow in progress. Its
        // success and failure then go through the same token fetch and Apple error mapping as a
        // fresh sign-in.
        Task<AuthResult> pendingResultTask = auth.getPendingAuthResult();
        if (pendingResultTask != null) {
            pendingResultTask.addOnSuccessListener(new PendingAppleSuccessListener(this)).addOnFailureListener(new PendingAppleFailureListener(this));
        } else {
            signInWithApple();
        }
    }

    /**
     * Signs out of Firebase only. This method does not touch the Google account held by a
     * GoogleSignInClient.
     */
    public void signOut() {
        auth.signOut();
    }

    /**
     * Takes the data Intent returned from the Google sign-in screen. getResult(ApiException.class)
     * rethrows a failed sign-in as ApiException, so status codes such as cancel reach
     * handleGoogleException. Any other exception thrown here is routed there too.
     */
    public void handleGoogleSignInResult(Intent data) {
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                .getResult(ApiException.class);
            // A null account with no exception still counts as a failure and goes to
            // onGoogleError.
            if (account != null) {
                signInWithGoogle(account);
            } else {
                callback.onGoogleError("Cannot use Google Sign-In");
            }
        } catch (Exception e) {
            handleGoogleException(e);
        }
    }

    /**
     * Maps a failed Apple sign-in, pending sign-in or token fetch to exactly one callback. Only
     * the unexpected cases are logged. For example, a FirebaseAuthException with code
     * ERROR_USER_CANCELLED returns after onUserCancelled and never reaches the logger, while an
     * unknown code is logged and reported as an Apple error.
     */
    private void handleAppleException(Exception exception) {
        if (exception instanceof FirebaseNetworkException) {
            callback.onNetworkError();
        } else if (exception instanceof FirebaseAuthException) {
            switch (((FirebaseAuthException) exception).getErrorCode()) {
                case APPLE_FAILED_ALREADY_PRESENTED_KEY:
                    callback.onFirebaseAuthWarning("Sign-in is already in progress!");
                    return;
                case APPLE_FAILED_CANCELLED_KEY:
                case APPLE_USER_CANCELLED_KEY:
                    callback.onUserCancelled();
                    return;
                default:
                    ErrorLogger.instance.logException(exception);
                    callback.onAppleError("Cannot use Apple Sign-In");
                    break;
            }
        } else {
            ErrorLogger.instance.logException(exception);
            callback.onAppleError("Unable to auth with firebase");
        }
    }

    /**
     * Maps Google failures from the account step, the credential sign-in and the token fetch.
     * ApiException is tested first because it carries a sign-in status code.
     * FirebaseNetworkException must be checked before FirebaseException, its supertype; otherwise
     * network errors would be reported as auth failures.
     */
    private void handleGoogleException(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            switch (apiException.getStatusCode()) {
                case GoogleSignInStatusCodes.SIGN_IN_FAILED: {
                    ErrorLogger.instance.logException(exception);
                    // For SIGN_IN_FAILED the message is the library's text name for the status
                    // code rather than a fixed string.
                    String failureMessage = GoogleSignInStatusCodes.getStatusCodeString(apiException.getStatusCode());
                    callback.onGoogleError(failureMessage);
                    break;
                }
                // A cancel is reported without logging, like the in-progress warning below.
                case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                    callback.onUserCancelled();
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS:
                    callback.onFirebaseAuthWarning("Sign-in is already in progress!");
                    break;
                default:
                    ErrorLogger.instance.logException(exception);
                    callback.onGoogleError("Cannot use Google Sign-In");
                    break;
            }
        } else if (exception instanceof FirebaseNetworkException) {
            callback.onNetworkError();
        } else if (exception instanceof FirebaseException) {
            ErrorLogger.instance.logException(exception);
            callback.onGoogleError("Unable to auth with firebase");
        } else {
            ErrorLogger.instance.logException(exception);
            callback.onAppleError("Cannot use Google Sign-In");
        }
    }

    /**
     * Opens the Apple web flow over the activity. Success leads to getAppleToken, and failure
     * leads to handleAppleException.
     */
    private void signInWithApple() {
        auth.startActivityForSignInWithProvider(activity, provider)
            .addOnSuccessListener(new AppleSuccessListener(this))
            .addOnFailureListener(new AppleFailureListener(this));
    }

    private void signInWithGoogle(GoogleSignInAccount account) {
        // Turns the Google ID token into a Firebase credential. The second argument is the access
        // token, which this flow passes as null. The complete listener continues only on success
        // and the failure listener reports errors, so each outcome is handled once.
        AuthCredential accountCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        auth.signInWithCredential(accountCredential)
            .addOnCompleteListener(new GoogleCredentialListener(this))
            .addOnFailureListener(new GoogleFailureListener(this));
    }

    public GoogleSignInClient getGoogleSignInClient() {
        // Requests an ID token for the web client id from resources, which signInWithGoogle needs
        // later, plus the user's email. Each call builds a new client.
        GoogleSignInOptions googleSignInOptions =
            new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(activity, googleSignInOptions);
    }

    private void getGoogleToken(FirebaseUser firebaseUser) {
        // getIdToken(false) returns the cached token unless it has expired, so no refresh is
        // forced. The two token fetchers differ only in the listener pair, and so in which
        // provider's callbacks receive the result.
        firebaseUser.getIdToken(false)
            .addOnCompleteListener(new GoogleTokenListener(firebaseUser, this))
            .addOnFailureListener(new GoogleTokenFailureListener(this));
    }

    private void getAppleToken(FirebaseUser firebaseUser) {
        firebaseUser.getIdToken(false)
            .addOnCompleteListener(new AppleTokenListener(firebaseUser, this))
            .addOnFailureListener(new AppleTokenFailureListener(this));
    }

    /**
     * The forward methods are called by the listener classes. Being inside this class, they can
     * reach the private handlers, fields and token fetchers.
     */
    public static void forwardAppleFailure(SocialSignInManager manager, Exception e) {
        manager.handleAppleException(e);
    }

    public static void forwardAppleSuccess(SocialSignInManager manager, AuthResult result) {
        FirebaseUser user = result.getUser();
        // A successful result that has no user is treated as an auth failure, and no token is
        // fetched.
        if (user != null) {
            manager.getAppleToken(user);
        } else {
            manager.callback.onAppleError("Unable to auth with firebase");
        }
    }

    public static void forwardGoogleFailure(SocialSignInManager manager, Exception e) {
        manager.handleGoogleException(e);
    }

    public static void forwardGoogleToken(
        FirebaseUser firebaseUser,
        SocialSignInManager manager,
        Task<GetTokenResult> currentTask
    ) {
        // An unsuccessful task is ignored here because GoogleTokenFailureListener, attached to the
        // same task, reports it. Both the token and the email must be non-null; for example, a
        // user with no email gets onGoogleError rather than a token paired with a null email.
        if (currentTask.isSuccessful()) {
            GetTokenResult tokenResult = currentTask.getResult();
            if (tokenResult != null) {
                String token = tokenResult.getToken();
                String email = firebaseUser.getEmail();
                if (token != null && email != null) {
                    manager.callback.onGoogleAuthenticated(token, email);
                } else {
                    manager.callback.onGoogleError("Unable to get token or email");
                }
            } else {
                manager.callback.onGoogleError("Unable to auth with firebase");
            }
        }
    }

    /**
     * Same handling as forwardAppleSuccess, for a result resumed from getPendingAuthResult.
     */
    public static void forwardPendingAppleSuccess(SocialSignInManager manager, AuthResult result) {
        FirebaseUser user = result.getUser();
        if (user != null) {
            manager.getAppleToken(user);
        } else {
            manager.callback.onAppleError("Unable to auth with firebase");
        }
    }

    public static void forwardGoogleTokenFailure(SocialSignInManager manager, Exception e) {
        manager.handleGoogleException(e);
    }

    public static void forwardAppleTokenFailure(SocialSignInManager manager, Exception e) {
        manager.handleAppleException(e);
    }

    public static void forwardGoogleCredential(SocialSignInManager manager, Task<AuthResult> task) {
        // Takes the user from getCurrentUser instead of from the AuthResult; after a successful
        // signInWithCredential that is the user just signed in. Failed tasks are left to
        // GoogleFailureListener.
        if (task.isSuccessful()) {
            FirebaseUser user = manager.auth.getCurrentUser();
            if (user != null) {
                manager.getGoogleToken(user);
            } else {
                manager.callback.onGoogleError("Cannot use Google Sign-In");
            }
        }
    }

    public static void forwardPendingAppleFailure(SocialSignInManager manager, Exception e) {
        manager.handleAppleException(e);
    }

    public static void forwardAppleToken(
        FirebaseUser firebaseUser,
        SocialSignInManager manager,
        Task<GetTokenResult> currentTask
    ) {
        // Apple counterpart of forwardGoogleToken. It makes the same checks and reports through
        // onAppleAuthenticated and onAppleError.
        if (currentTask.isSuccessful()) {
            GetTokenResult tokenResult = currentTask.getResult();
            if (tokenResult != null) {
                String token = tokenResult.getToken();
                String email = firebaseUser.getEmail();
                if (token != null && email != null) {
                    manager.callback.onAppleAuthenticated(token, email);
                } else {
                    manager.callback.onAppleError("Unable to get token or email");
                }
            } else {
                manager.callback.onAppleError("Unable to auth with firebase");
            }
        }
    }

    /**
     * Receives the outcomes of both providers. onUserCancelled, onNetworkError and
     * onFirebaseAuthWarning are shared by both providers; the other methods are specific to one
     * provider. Messages are fixed English text, except for Google SIGN_IN_FAILED, which passes
     * the status code name.
     */
    public interface SignInCallback {
        void onUserCancelled();

        void onGoogleAuthenticated(String token, String email);

        void onAppleAuthenticated(String token, String email);

        void onNetworkError();

        void onAppleError(String message);

        void onGoogleError(String message);

        void onFirebaseAuthWarning(String message);
    }
}
