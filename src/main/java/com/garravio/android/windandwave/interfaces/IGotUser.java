/*
 * Supplies the FirebaseUser that the implementer currently holds.
 */
package com.garravio.android.windandwave.interfaces;

import com.google.firebase.auth.FirebaseUser;

public interface IGotUser {

    FirebaseUser getFirebaseUser();
}
