package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AActivity;
import com.garravio.android.windandwave.fragments.SignInFragment;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.interfaces.IGotSignIn;
import com.garravio.android.windandwave.interfaces.ISignInCallback;
import com.garravio.android.windandwave.models.eventbus.OnSignInEvent;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.tasks.SynchronizeUserPreferencesTask;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts SignInFragment. After a sign-in the user's profile is restored, then LoadActivity routes on.
 */
public class SignInActivity extends AActivity implements IGotSignIn, ISignInCallback {

    private static final String BASIC_TAG = SignInActivity.class.getName();

    public static Intent getIntent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    Button btnGoogle;
    LoginButton btnFacebook;
    Button btnAnonymous;
    ProgressBar pb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        btnGoogle = findViewById(R.id.btn_activity_sign_in_google);
        btnFacebook = findViewById(R.id.btn_activity_sign_in_facebook);
        btnAnonymous = findViewById(R.id.btn_activity_sign_in_anonymous);
        pb = findViewById(R.id.pb_activity_sign_in);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(SignInFragment.getInstance(), SignInFragment.BASIC_TAG)
                    .commit();
        }
    }

    @Override
    protected Activity getCurrentActivity() {
        return this;
    }

    @Override
    protected String getScreenName() {
        return BASIC_TAG;
    }

    @Override
    protected String getScreenClassOverride() {
        return BASIC_TAG;
    }

    /**
     * The Facebook LoginButton starts its login from this activity, so its result arrives here and
     * is passed on. The Google result goes straight to the fragment that started it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFragmentManager().findFragmentByTag(SignInFragment.BASIC_TAG)
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasFacebook() {
        return true;
    }

    @Override
    public boolean hasGoogleSignIn() {
        return true;
    }

    @Override
    public boolean hasAnonymousSignIn() {
        return true;
    }

    @Override
    public LoginButton getFacebookSignInButton() {
        return btnFacebook;
    }

    @Override
    public Button getGoogleSignInButton() {
        return btnGoogle;
    }

    @Override
    public Button getAnonymousButton() {
        return btnAnonymous;
    }

    @Override
    public GoogleSignInOptions getGso() {
        return getGso(this);
    }

    /**
     * Asks Google for the id token of the web client, which Firebase signs in with.
     */
    public static GoogleSignInOptions getGso(Context context) {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
    }

    /**
     * A stored profile restores places and preferences and skips onboarding; either way
     * LoadActivity decides the next screen.
     */
    @Override
    public void onSignInSuccess() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        new SynchronizeUserPreferencesTask(this, ApiBuilder.buildApi(), uid,
                new SimpleTask.SimpleCallback<UserPreferences>() {
                    @Override
                    public void onStart() {
                        onProcessingChanged(true);
                    }

                    @Override
                    public void onComplete(UserPreferences result) {
                        if (result != null) {
                            // onboarding, which posts it otherwise, is skipped
                            EventBus.getDefault().post(new OnSignInEvent());
                        }
                        startActivity(LoadActivity.getIntent(SignInActivity.this));
                        finish();
                    }
                }).execute();
    }

    @Override
    public void onSignInError(String errorMessage) {
        Util.showNotification(this, errorMessage);
    }

    @Override
    public void onSignInConnectionFailure(String errorMessage) {
        Util.showNotification(this, errorMessage);
    }

    @Override
    public void onProcessingChanged(boolean processing) {
        pb.setVisibility(processing ? View.VISIBLE : View.GONE);
        btnGoogle.setEnabled(!processing);
        btnFacebook.setEnabled(!processing);
        btnAnonymous.setEnabled(!processing);
    }
}
