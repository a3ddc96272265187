/*
 * Derives a LoginStatus from two checks: whether FirebaseAuth has a current user and, if it does,
 * whether AppPreferences marks the user as onboarding.
 */
package com.garravio.android.windandwave.utils;

import android.content.Context;

import com.garravio.android.windandwave.preferences.AppPreferences;
import com.google.firebase.auth.FirebaseAuth;

public class LoginUtil {

    public enum LoginStatus {
        DEFAULT,
        FIREBASE_LOGGED,
        ONBOARDING
    }

    public static LoginStatus getLoginStatus(Context context) {
        LoginUtil.LoginStatus loginStatus;
        // The Firebase check comes first, so the onboarding flag is read only when a user is
        // signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            loginStatus = LoginUtil.LoginStatus.FIREBASE_LOGGED;
        } else if (AppPreferences.isOnboarding(context)) {
            loginStatus = LoginUtil.LoginStatus.ONBOARDING;
        } else {
            loginStatus = LoginUtil.LoginStatus.DEFAULT;
        }
        return loginStatus;
    }

}
