// Stand-in for Play services GoogleSignInApi (needs the Play services app): the sign-in intent opens nothing
// real; whoever answers it hands the account back in the result intent under the EXTRA_* keys.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.stand_in.SIGN_IN";
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.stand_in.ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.stand_in.EMAIL";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.stand_in.ID_TOKEN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN)), Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
