// Stand-in for Firebase Auth FirebaseUser (not served): the signed-in user kept by the FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String mUid;
    private final boolean mAnonymous;
    private final String mEmail;
    private final String mDisplayName;

    FirebaseUser(String uid, boolean anonymous, String email, String displayName) {
        mUid = uid;
        mAnonymous = anonymous;
        mEmail = email;
        mDisplayName = displayName;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
