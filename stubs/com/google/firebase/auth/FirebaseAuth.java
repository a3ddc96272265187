// Stand-in for Firebase Auth (not served): signs in locally. The current user is kept in the application's
// SharedPreferences; every change is posted to the AuthStateListeners on the main thread.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Signs users in without any server: each sign-in builds a user locally, setUser writes it to
 * SharedPreferences for the constructor to reload, and every listener hears each change on the
 * main thread.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static final String PREFS = "com.google.firebase.auth.stand_in";
    private static final String KEY_UID = "uid";
    private static final String KEY_ANONYMOUS = "anonymous";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_DISPLAY_NAME = "display_name";

    private static FirebaseAuth sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> mListeners = new ArrayList<>();
    private FirebaseUser mUser;

    private FirebaseAuth(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (mPrefs.contains(KEY_UID)) {
            mUser = new FirebaseUser(mPrefs.getString(KEY_UID, null), mPrefs.getBoolean(KEY_ANONYMOUS, false),
                    mPrefs.getString(KEY_EMAIL, null), mPrefs.getString(KEY_DISPLAY_NAME, null));
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        Context context = FirebaseInitProvider.getAppContext();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new FirebaseAuth(context);
        }
        return sInstance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forResult(new AuthResult(setUser(new FirebaseUser(UUID.randomUUID().toString(), true, null, null))));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Unlike Firebase, which checks the credential with its server, this takes any token and
        // makes the uid a name-based UUID of provider and token, so one token always maps to one
        // uid.
        String uid = UUID.nameUUIDFromBytes((credential.getProvider() + ":" + credential.mToken)
                .getBytes(Charset.forName("UTF-8"))).toString();
        // Email and display name stay null here, unlike Firebase users filled from the provider.
        return Tasks.forResult(new AuthResult(setUser(new FirebaseUser(uid, false, null, null))));
    }

    public void signOut() {
        setUser(null);
    }

    public synchronized void addAuthStateListener(AuthStateListener listener) {
        mListeners.add(listener);
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    private synchronized FirebaseUser setUser(FirebaseUser user) {
        mUser = user;
        if (user == null) {
            mPrefs.edit().clear().apply();
        } else {
            mPrefs.edit().putString(KEY_UID, user.getUid()).putBoolean(KEY_ANONYMOUS, user.isAnonymous())
                    .putString(KEY_EMAIL, user.getEmail()).putString(KEY_DISPLAY_NAME, user.getDisplayName()).apply();
        }
        for (AuthStateListener listener : mListeners) {
            post(listener);
        }
        return user;
    }

    private void post(final AuthStateListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
