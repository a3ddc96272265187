/*
 * Signs the user in with Google, Facebook or an anonymous account and turns each outcome into a
 * Firebase session, reporting progress through the host activity. onAttach takes the host both as
 * the source of settings and buttons and as the receiver of results. onActivityCreated then builds
 * the Google client and the Facebook callback manager, but only for the methods the host enables,
 * and wires the host's buttons. A Google click opens the account picker, whose result comes back
 * through onActivityResult to handleGoogleSignInResult; a Facebook result flows through the
 * callback manager into onSuccess, onCancel or onError. Both paths end in a credential sign-in,
 * which first replaces the current user when that user is anonymous. Each completed Firebase task
 * clears the processing state and reports success only when a current user exists.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AActivity;
import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.interfaces.IGotSignIn;
import com.garravio.android.windandwave.interfaces.ISignInCallback;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class SignInFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener,
        FacebookCallback<LoginResult> {

    /**
     * Fully qualified class name; Util.stringsToPath joins it with a method name to build that
     * method's log tag.
     */
    public static final String BASIC_TAG = SignInFragment.class.getName();

    /**
     * Set only when the host is an AActivity and null otherwise, so every click handler checks it
     * for null before logging the login method.
     */
    private AActivity mAActivity;
    /**
     * The host seen as the supplier of which sign-in methods are enabled, the Google sign-in
     * options and the buttons to wire.
     */
    private IGotSignIn mGotSignIn;
    /**
     * Built only when the host enables Google sign-in. onStart connects it and onStop disconnects
     * it, and the Google button acts only while it is connected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created only when Facebook is enabled. It is registered with the Facebook button and
     * receives each activity result whose request code is not the Google one.
     */
    private CallbackManager mFbCallbackMan;
    /**
     * The same host object as mGotSignIn, viewed as the receiver of processing-state changes and
     * sign-in outcomes.
     */
    private ISignInCallback mCallback;
    /**
     * Firebase auth entry point. Its current user decides between replacing an anonymous session
     * and a plain sign-in, and confirms success after each task.
     */
    private FirebaseAuth mAuth;

    /**
     * Returns a fresh fragment with no arguments; everything it needs comes from the host in
     * onAttach.
     */
    public static SignInFragment getInstance() {
        return new SignInFragment();
    }

    /**
     * Casts the host to both IGotSignIn and ISignInCallback, so a host missing either interface
     * fails here with a ClassCastException. Implementing AActivity is optional.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mGotSignIn = (IGotSignIn) activity;
        mCallback = (ISignInCallback) activity;
        if (activity instanceof AActivity){
            mAActivity = (AActivity) activity;
        }
    }

    /**
     * Variables must exist before listeners are wired: initListeners hands mFbCallbackMan to the
     * Facebook button, and the Google click reads mGoogleApiClient.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariables();
        initListeners();
    }

    /**
     * The client exists only when Google sign-in is enabled, hence the null check. Connecting here
     * is what later lets the Google button's isConnected test pass.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnects only a connected client, and does so before the superclass stop, pairing with
     * the connect in onStart.
     */
    @Override
    public void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////  INTERFACE's CALLBACKS  //////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google branch parses the sign-in result out of the returned intent. The Facebook
        // callback manager in turn dispatches to onSuccess, onCancel or onError through the
        // registration made in initListeners.
        String TAG = Util.stringsToPath(BASIC_TAG, "onActivityResult");
        LogUtil.log(TAG, String.format("requestCode: %s, resultCode: %s",
                requestCode, resultCode));

        // Any requestCode other than RequestCodes.GOOGLE_SIGN_IN is handed to the Facebook callback manager.
        if (requestCode == RequestCodes.GOOGLE_SIGN_IN) {
            // google API
            LogUtil.log(TAG, "Google");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else{
            // facebook API
            LogUtil.log(TAG, "Facebook");
            mFbCallbackMan.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called when the Google client cannot connect. It clears the processing state first, then
     * passes the connection's error message to the host.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        String TAG = Util.stringsToPath(BASIC_TAG, "onConnectionFailed");
        mCallback.onProcessingChanged(false);
        mCallback.onSignInConnectionFailure(connectionResult.getErrorMessage());
    }

    /**
     * The Facebook login succeeded, but the host hears of success only after the access token has
     * been exchanged for a Firebase session, so processing stays on here.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        String TAG = Util.stringsToPath(BASIC_TAG, "onSuccess");
        LogUtil.log(TAG, "facebook:onSuccess:" + loginResult);
        firebaseAuthWithFacebook(loginResult.getAccessToken());
    }

    /**
     * The user backed out of the Facebook login. Only the processing state is cleared and no error
     * is reported.
     */
    @Override
    public void onCancel() {
        String TAG = Util.stringsToPath(BASIC_TAG, "onCancel");
        LogUtil.log(TAG, "facebook:onCancel");
        mCallback.onProcessingChanged(false);
    }

    /**
     * A null error is logged and reported to the host as an empty string instead of being
     * dereferenced.
     */
    @Override
    public void onError(FacebookException error) {
        String TAG = Util.stringsToPath(BASIC_TAG, "onError");
        LogUtil.log(TAG, error != null ? error.toString() : "");
        mCallback.onProcessingChanged(false);
        mCallback.onSignInError(error != null ? error.toString() : "");
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////  END: INTERFACE's CALLBACKS  /////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    private void initVariables() {
        // firebase
        mAuth = FirebaseAuth.getInstance();

        // google sign in enabled
        if (mGotSignIn.hasGoogleSignIn()) {
            // google sign in
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, mGotSignIn.getGso())
                    .build();
        }

        // facebook sign in enabled
        if (mGotSignIn.hasFacebook()){
            // facebook sign in
            mFbCallbackMan = CallbackManager.Factory.create();
        }
    }

    /**
     * Wires only the buttons for methods the host enables, fetching each button from the host.
     * Each accepted click sets processing to true before starting work, so the completion paths
     * are what clear it.
     */
    private void initListeners() {
        if (mGotSignIn.hasGoogleSignIn()) {
            // Proceeds only when there is a network connection and a connected client. Otherwise
            // it shows a no-connection toast and leaves the processing state untouched.
            mGotSignIn.getGoogleSignInButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check for internet connection & connectivity with google
                    if (Util.hasConnection(getActivity())
                            && mGoogleApiClient != null
                            && mGoogleApiClient.isConnected()) {
                        // Signs out of any earlier Google session in this client before requesting
                        // a new sign-in through googleSignIn.
                        mCallback.onProcessingChanged(true);

                        // sign out from google
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);

                        // sign in
                        googleSignIn();

                        // track clicking
                        if (mAActivity != null) mAActivity.logLoginMethod("google");
                    } else {
                        // display toast with error
                        Util.showLongNotification(getActivity(), getString(R.string.error_no_internet_connection));
                    }
                }
            });
        }

        if (mGotSignIn.hasFacebook()){
            // Registering makes mFbCallbackMan.onActivityResult deliver the Facebook login outcome
            // to this fragment's onSuccess, onCancel and onError.
            mGotSignIn.getFacebookSignInButton().registerCallback(mFbCallbackMan, this);
            // This listener only raises the processing state and logs the method. It starts no
            // sign-in itself and, unlike the Google and anonymous buttons, does not check
            // connectivity.
            mGotSignIn.getFacebookSignInButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onProcessingChanged(true);

                    // track clicking
                    if (mAActivity != null) mAActivity.logLoginMethod("facebook");
                }
            });
        }

        if (mGotSignIn.hasAnonymousSignIn()){
            // Needs only a network connection, unlike the Google button, because it goes straight
            // to Firebase without a Google client.
            mGotSignIn.getAnonymousButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check for internet connection
                    if (Util.hasConnection(getActivity())) {
                        mCallback.onProcessingChanged(true);

                        // sign in
                        firebaseAuthAnonymously();

                        // track clicking
                        if (mAActivity != null) mAActivity.logLoginMethod("anonymous");
                    } else {
                        // display toast with error
                        Util.showLongNotification(getActivity(), getString(R.string.error_no_internet_connection));
                    }
                }
            });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////  FIREBASE  ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // google
    private void googleSignIn() {
        // The result comes back through onActivityResult under RequestCodes.GOOGLE_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RequestCodes.GOOGLE_SIGN_IN);
    }

    /**
     * A null result is handled like a failed one. On failure, the toast and the processing reset
     * happen only while Util.isFragmentOk accepts this fragment; on success, the account goes on
     * to Firebase.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        String TAG = Util.stringsToPath(BASIC_TAG, "handleGoogleSignInResult");
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            LogUtil.log(TAG, acct.toString());
            firebaseAuthWithGoogle(acct);
        } else {
            LogUtil.log(TAG, String.format("error with google sign in, '%s'",
                    result != null && result.getStatus() != null ? result.getStatus().getStatusMessage() : ""));
            if (Util.isFragmentOk(this)) {
                Util.showLongNotification(getActivity(), getString(R.string.error_general));
                mCallback.onProcessingChanged(false);
            }
        }
    }

    /**
     * Builds a Firebase credential from the account's ID token alone, with a null access token. If
     * the current Firebase user is anonymous, firebaseLinkAccount takes over; otherwise the
     * credential signs in directly.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "firebaseAuthWithGoogle");
        LogUtil.log(TAG, String.format("account id: %s", acct.getId()));

        final AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

        if (mAuth.getCurrentUser() != null && mAuth.getCurrentUser().isAnonymous()) {
            firebaseLinkAccount(credential);
        } else {
            if (Util.isFragmentOk(this)) {
                // The completion listener is scoped to the activity. Nothing is started when
                // Util.isFragmentOk rejects this fragment.
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                LogUtil.log(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                                // On failure it logs the exception message, or an empty string
                                // when there is none, shows a toast only while the fragment passes
                                // isFragmentOk, and clears processing in either case.
                                if (!task.isSuccessful()) {
                                    LogUtil.log(Log.ERROR, TAG, task.getException() != null ?
                                            task.getException().getMessage() : "");
                                    if (Util.isFragmentOk(SignInFragment.this)) {
                                        Util.showLongNotification(getActivity(), getString(R.string.toast_failed_authentication));
                                    }
                                    mCallback.onProcessingChanged(false);
                                } else {
                                    // Success is reported to the host only when Firebase holds a
                                    // current user; processing is cleared in both branches.
                                    FirebaseUser user = mAuth.getCurrentUser();
                                    if (user != null) {
                                        mCallback.onProcessingChanged(false);
                                        mCallback.onSignInSuccess();
                                    } else {
                                        mCallback.onProcessingChanged(false);
                                    }
                                }
                            }
                        });
            }
        }
    }

    // Anonymous
    private void firebaseAuthAnonymously() {
        // Signs in as a new anonymous Firebase user. Completion is handled like the Google path:
        // processing is cleared on every outcome, and success is reported only when a current user
        // exists.
        final String TAG = Util.stringsToPath(BASIC_TAG, "firebaseAuthAnonymously");
        if (Util.isFragmentOk(this)) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            LogUtil.log(TAG, "signInAnonymously:onComplete:" + task.isSuccessful());

                            if (!task.isSuccessful()) {
                                LogUtil.log(Log.ERROR, TAG, task.getException() != null ?
                                        task.getException().getMessage() : "");
                                if (Util.isFragmentOk(SignInFragment.this)) {
                                    Util.showLongNotification(getActivity(), getString(R.string.toast_failed_authentication));
                                }
                                mCallback.onProcessingChanged(false);
                            } else {
                                FirebaseUser user = mAuth.getCurrentUser();
                                if (user != null) {
                                    mCallback.onProcessingChanged(false);
                                    mCallback.onSignInSuccess();
                                } else {
                                    mCallback.onProcessingChanged(false);
                                }
                            }
                        }
                    });
        }
    }

    // SignInWithCredential will sign in with credential provided without linking it to the current anonymous user
    private void firebaseLinkAccount(AuthCredential credential) {
        // Receives a Google or Facebook credential when the current user is anonymous. signOut
        // must run before signInWithCredential, so the success check reads the user the credential
        // produced and not the anonymous one.
        final String TAG = Util.stringsToPath(BASIC_TAG, "firebaseLinkAccount");
        if (Util.isFragmentOk(this)) {
            // sign out from current anonymous account
            mAuth.signOut();

            // sign in with credential
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            LogUtil.log(TAG, "linkWithCredential:onComplete:" + task.isSuccessful());

                            // Unlike the other paths, failure here logs no exception message. It
                            // shows a toast only if the fragment is usable and then clears
                            // processing.
                            if (!task.isSuccessful()) {
                                if (Util.isFragmentOk(SignInFragment.this)) {
                                    Util.showLongNotification(getActivity(), getString(R.string.toast_failed_authentication));
                                }
                                mCallback.onProcessingChanged(false);
                            } else {
                                FirebaseUser user = mAuth.getCurrentUser();
                                if (user != null) {
                                    mCallback.onProcessingChanged(false);
                                    mCallback.onSignInSuccess();
                                } else {
                                    mCallback.onProcessingChanged(false);
                                }
                            }
                        }
                    });
        }
    }

    // facebook
    private void firebaseAuthWithFacebook(AccessToken token) {
        // Turns the Facebook access token string into a Firebase credential and makes the same
        // choice as the Google path between the anonymous replacement and a direct sign-in.
        final String TAG = Util.stringsToPath(BASIC_TAG, "firebaseAuthWithFacebook");
        LogUtil.log(TAG, "firebaseAuthWithFacebook:" + token);

        final AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

        if (mAuth.getCurrentUser() != null && mAuth.getCurrentUser().isAnonymous()) {
            firebaseLinkAccount(credential);
        } else {
            if (Util.isFragmentOk(this)) {
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                LogUtil.log(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                                // On a failed direct sign-in, the Facebook session is also ended
                                // through LoginManager before processing is cleared, so no
                                // Facebook login remains on this path without a Firebase user.
                                if (!task.isSuccessful()) {
                                    LogUtil.log(Log.ERROR, TAG, task.getException() != null ?
                                            task.getException().getMessage() : "");
                                    if (Util.isFragmentOk(SignInFragment.this)) {
                                        Util.showLongNotification(getActivity(), getString(R.string.toast_failed_authentication));
                                    }
                                    // log facebook out
                                    LoginManager.getInstance().logOut();
                                    mCallback.onProcessingChanged(false);
                                } else {
                                    FirebaseUser user = mAuth.getCurrentUser();
                                    if (user != null) {
                                        mCallback.onProcessingChanged(false);
                                        mCallback.onSignInSuccess();
                                    } else {
                                        mCallback.onProcessingChanged(false);
                                    }
                                }
                            }
                        });
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////  END: FIREBASE  ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
}
