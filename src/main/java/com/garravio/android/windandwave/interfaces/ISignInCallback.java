/*
 * Receives the outcome of a sign-in attempt: success, an error message, a connection-failure
 * message, or a change in processing state.
 */
package com.garravio.android.windandwave.interfaces;

public interface ISignInCallback {
    void onSignInSuccess();

    void onSignInError(String errorMessage);

    void onSignInConnectionFailure(String errorMessage);

    void onProcessingChanged(boolean processing);
}
