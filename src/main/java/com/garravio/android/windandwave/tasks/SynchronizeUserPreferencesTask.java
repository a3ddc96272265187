/*
 * Background task that downloads the user preferences for a uuid from the backend Api and, when a
 * response arrives, mirrors it locally: synced places, stored preferences, onboarding flag and the
 * places sync alarm chosen by plan. It returns the downloaded preferences, or null on an
 * IOException or null response, in which case no local state is changed.
 */
package com.garravio.android.windandwave.tasks;

import android.content.Context;

import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.Api;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.io.IOException;

public class SynchronizeUserPreferencesTask extends SimpleTask<Void, UserPreferences> {
    private Context mContext;
    private Api mApi;
    private String mUuid;

    public SynchronizeUserPreferencesTask(Context context,
                                          Api api,
                                          String uuid,
                                          SimpleTask.SimpleCallback<UserPreferences> simpleCallback) {
        super(simpleCallback);
        mContext = context;
        mApi = api;
        mUuid = uuid;
    }

    @Override
    protected UserPreferences doInBackground(Void... params) {
        try {
            UserPreferences userPreferences = mApi.getUserPreferences(mUuid).execute();
            if (userPreferences != null) {
                // store synchronized places
                Place.synchronizePlaces(userPreferences.getPlaces());

                // set current user preferences
                AppPreferences.setUserPreferences(mContext, userPreferences);

                // set that user has passed onboarding
                AppPreferences.setOnboarding(mContext, false);

                // supports auto synchronize places
                if (PlanUtils.supportAutoSynchronize(PlanEnum.valueOf(userPreferences.getPlan()))) {
                    // PlanEnum.valueOf needs getPlan to hold the exact name of a constant;
                    // otherwise it throws, which the IOException handler does not catch, after
                    // places and preferences were already stored.
                    SynchronizationUtil.setSyncPlacesAlarm(mContext);
                }
                else {
                    // Plans without auto sync get the alarm cancelled, so an alarm set under an
                    // earlier plan is stopped.
                    SynchronizationUtil.cancelSyncPlacesAlarm(mContext);
                }

                return userPreferences;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
