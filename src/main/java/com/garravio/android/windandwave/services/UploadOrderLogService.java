/*
 * Uploads the order log saved in AppPreferences to the backend when a network connection exists,
 * then deletes the local copy. Each start handles at most one stored order.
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
import com.garravio.windandwave.backend.api.model.OrderLog;

import java.io.IOException;

public class UploadOrderLogService extends IntentService {
    public static final String BASIC_TAG = UploadOrderLogService.class.getName();

    /**
     * No extras; the order to send comes from AppPreferences.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, UploadOrderLogService.class);
    }

    public UploadOrderLogService() {
        super(BASIC_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onHandleIntent");
        LogUtil.log(TAG, "called");

        /*
         * Check if you have connection
         */
        if (Util.hasConnection(this) && AppPreferences.hasPendingOrder(this)) {
            // Reached only with both a connection and a stored order; otherwise the start does
            // nothing.
            LogUtil.log(TAG, "has pending upload");
            //get the pending order
            OrderLog order = AppPreferences.getPendingOrder(this);

            //call API
            Api api = ApiBuilder.buildApi();
            try {
                // Blocking request on the IntentService worker thread; the local order is cleared
                // only after it returns without an IOException, so a failed upload leaves it
                // stored for a later start.
                api.registerOrder(order).execute();
                //clear the pending order
                AppPreferences.clearPendingOrder(this);

                LogUtil.log(TAG, "upload successful");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
