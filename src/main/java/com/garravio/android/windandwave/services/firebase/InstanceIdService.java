/*
 * Receives Firebase instance-ID token refresh callbacks and only logs the new token; this code
 * neither stores nor sends it.
 */
package com.garravio.android.windandwave.services.firebase;

import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIdService extends FirebaseInstanceIdService {

    public static final String BASIC_TAG = InstanceIdService.class.getName();
    @Override
    public void onTokenRefresh() {
        String TAG = Util.stringsToPath(BASIC_TAG, "onTokenRefresh");
        // If getToken returns null, String.format writes the text null into the log line.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtil.log(TAG, String.format("refreshedToken: %s", refreshedToken));
    }
}
