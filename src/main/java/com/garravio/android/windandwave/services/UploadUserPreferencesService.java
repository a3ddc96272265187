/*
 * Pushes locally changed user preferences to the backend and stores the copy that the server
 * returns. onHandleIntent acts only when there is a connection, a pending-update flag and stored
 * preferences. On success it clears that flag, which in turn lets UpdateUserPreferencesService
 * download again.
 */
package com.garravio.android.windandwave.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.Api;
import com.garravio.windandwave.backend.api.model.UserPreferences;

public class UploadUserPreferencesService extends IntentService {
    /**
     * Public static flag, true while onHandleIntent runs and readable from anywhere to tell
     * whether an upload is under way.
     */
    public static boolean IS_IN_PROGRESS = false;

    public static final String BASIC_TAG = UploadUserPreferencesService.class.getName();

    public static Intent getIntent(Context context) {
        return new Intent(context, UploadUserPreferencesService.class);
    }

    public UploadUserPreferencesService() {
        super(BASIC_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onHandleIntent");
        LogUtil.log(TAG, "called");
        IS_IN_PROGRESS = true;

        /*
         * Check if you have connection
         */
        if (Util.hasConnection(this) && AppPreferences.hasPendingUserPrefUpdate(this)
                && AppPreferences.hasUserPreferences(this)) {
            LogUtil.log(TAG, "has pending update");
            //get the pending user preferences
            UserPreferences up = AppPreferences.getUserPreferences(this);

            //call API
            Api api = ApiBuilder.buildApi();
            try {
                //set updated user preferences
                UserPreferences res = api.setUserPreferences(up).execute();
                //update user preferences
                AppPreferences.setUserPreferences(this, res);
                //clear the user preferences pending update
                AppPreferences.setPendingUserPrefUpdate(this, false);

                LogUtil.log(TAG, "upload successful");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reset even after a failed upload, because every exception from the request is caught
        // above.
        IS_IN_PROGRESS = false;
    }
}
