/*
 * Adds Firebase sign-in tracking to the base screen. onCreate gets the FirebaseAuth instance,
 * builds a state listener and reads the current user. The listener is added in onStart and removed
 * in onStop. Each auth change re-reads the user and, when one is signed in, sets the analytics
 * user properties. Later resumes read the user again, and the screen closes itself when there is
 * neither a user nor stored preferences.
 */
package com.garravio.android.windandwave.activities.abstracts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.interfaces.IGotUser;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public abstract class AUserActivity extends AActivity implements IGotUser {

    public static final String BASIC_TAG = AUserActivity.class.getName();

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mListener;
    private FirebaseUser mUser;

    /**
     * Skips the refresh on the first onResume, because onCreate has just called updateUser.
     */
    private boolean mFirstTime = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before updateUser, which reads mAuth.
        initVariables();
        updateUser();
    }

    private void initVariables() {
        mAuth = FirebaseAuth.getInstance();
        mListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                LogUtil.log(BASIC_TAG, "onAuthStateChanged called!");
                mAuth = firebaseAuth;
                // May finish the activity if the user signed out and no preferences are stored.
                updateUser();
                if(mUser != null) {
                    setAnalyticsBasicUserProperties(mUser);
                }
            }
        };
    }

    /**
     * Finishes only when there is no user and no stored preferences. With stored preferences but
     * no user, it stays open and getFirebaseUser() returns null.
     */
    protected void updateUser() {
        mUser = mAuth.getCurrentUser();
        if(mUser == null && !AppPreferences.hasUserPreferences(this)) {
            Util.showLongNotification(this, getString(R.string.toast_user_is_not_signed_in));
            finish();
        }
    }

    /**
     * Returns null when no preferences are stored, so callers must handle null.
     */
    protected UserPreferences getUserPreferences() {
        return AppPreferences.hasUserPreferences(this) ? AppPreferences.getUserPreferences(this) : null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        mAuth.addAuthStateListener(mListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(mListener != null) {
            mAuth.removeAuthStateListener(mListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mFirstTime) {
            mFirstTime = false;
        }else{
            // Picks up a sign-in or sign-out that happened while this screen was in the
            // background.
            updateUser();
        }
    }

    @Override
    public FirebaseUser getFirebaseUser() {
        return mUser;
    }

}
