// Stand-in for Firebase Auth AuthCredential (not served): a provider id and the token it issued.
package com.google.firebase.auth;

public class AuthCredential {

    private final String mProvider;
    final String mToken;

    AuthCredential(String provider, String token) {
        mProvider = provider;
        mToken = token;
    }

    public String getProvider() {
        return mProvider;
    }
}
