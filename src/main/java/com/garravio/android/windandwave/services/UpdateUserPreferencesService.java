/*
 * Downloads the signed-in user's preferences from the backend and applies them locally while a
 * foreground notification is shown. onHandleIntent runs once per start intent and fetches the
 * preferences by Firebase uid. It then stores them, passes their place list to
 * Place.synchronizePlaces, and on a plan change reschedules or cancels the place sync alarm and
 * posts OnPlanChangedEvent. A pending local preference upload blocks the download both before and
 * after the request, so unsent local changes are not overwritten.
 */
package com.garravio.android.windandwave.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.constants.NotifConstants;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnPlanChangedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.NotificationUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.Api;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.greenrobot.eventbus.EventBus;

public class UpdateUserPreferencesService extends IntentService {
    public static final String BASIC_TAG = UpdateUserPreferencesService.class.getName();

    /**
     * The intent takes no extras; the service reads everything from AppPreferences and the
     * signed-in user.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, UpdateUserPreferencesService.class);
    }

    /**
     * The name passed to IntentService labels its worker thread.
     */
    public UpdateUserPreferencesService() {
        super(BASIC_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onHandleIntent");
        LogUtil.log(TAG, "called");

        //creates notification for keep the app alive
        startForeground(NotifConstants.NOTIF_CODE_UPDATE_PROFILE,
                NotificationUtil.getNotification(this,
                        R.drawable.ic_windtracker_statusbar_24dp,
                        getString(R.string.app_name),
                        getString(R.string.notification_descr_updating_profile),
                        PendingIntent.getActivity(this, 0,
                                LoadActivity.getIntent(this), PendingIntent.FLAG_UPDATE_CURRENT)));

        // Null when nobody is signed in, which skips the request entirely.
        FirebaseUser currUser = FirebaseAuth.getInstance().getCurrentUser();
        //check if has connection and has current user
        if (Util.hasConnection(this) && currUser != null
                && !AppPreferences.hasPendingUserPrefUpdate(this)) {
            //call API
            Api api = ApiBuilder.buildApi();
            LogUtil.log(TAG, "update user preferences");
            try {
                // A blocking call is acceptable here because onHandleIntent runs on the
                // IntentService worker thread.
                UserPreferences newUp = api.getUserPreferences(currUser.getUid()).execute();
                if (newUp != null) {
                    LogUtil.log(TAG, "newUp != null");
                    //check if in meantime has been added pending user preferences to update
                    if (!AppPreferences.hasPendingUserPrefUpdate(this)) {
                        LogUtil.log(TAG, "no pending pref update, update user preferences");
                        // Read before the overwrite so that the old plan can be compared below.
                        UserPreferences oldUp = AppPreferences.getUserPreferences(this);

                        //update user preferences
                        AppPreferences.setUserPreferences(this, newUp);

                        //check for places
                        Place.synchronizePlaces(newUp.getPlaces());

                        //check plan update for schedule auto-synchronization
                        if (oldUp != null && !oldUp.getPlan().equals(newUp.getPlan())) {
                            // When no earlier preferences were stored, oldUp is null and neither
                            // the alarm nor the event changes, although the new preferences were
                            // still saved.
                            LogUtil.log(TAG, "plan has changed, send event bus");
                            //check if supports auto synchronize
                            if (PlanUtils.supportAutoSynchronize(newUp)) {
                                SynchronizationUtil.setSyncPlacesAlarm(this);
                            }
                            else {
                                SynchronizationUtil.cancelSyncPlacesAlarm(this);
                            }

                            // PlanEnum.valueOf throws for a plan string with no matching constant;
                            // the catch below absorbs that after the preferences are already
                            // saved.
                            EventBus.getDefault().post(new OnPlanChangedEvent(PlanEnum.valueOf(newUp.getPlan())));
                        }
                    }
                    else {
                        LogUtil.log(Log.ERROR, TAG, "Pending pref update, can't update user preferences");
                    }
                }

                LogUtil.log(TAG, "update successful");
            } catch (Exception e) {
                // Any failure, including network errors, is only printed; nothing is retried here,
                // and the foreground state is still dropped below.
                e.printStackTrace();
            }
        }

        // Reached whether or not the request ran, so the notification shown at the start goes away
        // when this intent finishes.
        stopForeground(true);
    }
}
