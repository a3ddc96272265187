/*
 * Reports which sign-in methods the implementer offers (Facebook, Google, anonymous) and supplies
 * their buttons plus the GoogleSignInOptions for Google sign-in.
 */
package com.garravio.android.windandwave.interfaces;

import android.widget.Button;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface IGotSignIn {
    boolean hasFacebook();
    boolean hasGoogleSignIn();
    boolean hasAnonymousSignIn();

    LoginButton getFacebookSignInButton();
    Button getGoogleSignInButton();
    Button getAnonymousButton();
    GoogleSignInOptions getGso();
}
