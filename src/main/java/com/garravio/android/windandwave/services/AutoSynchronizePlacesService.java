/*
 * Runs one pass of automatic weather synchronization for all stored places on a background worker
 * thread. It first goes to the foreground with a notification. It then checks with the backend
 * that the signed-in user's plan still allows auto-synchronization. If the plan allows it, one
 * SynchronizeWeatherService start is issued per place id. If not, or if the check fails, it
 * cancels the repeating sync alarm and starts UpdateUserPreferencesService so the local
 * preferences catch up with the server.
 */
package com.garravio.android.windandwave.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.constants.NotifConstants;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.CompatibilityUtil;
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

import java.util.List;

public class AutoSynchronizePlacesService extends IntentService{
	public static final String BASIC_TAG = AutoSynchronizePlacesService.class.getName();
	/**
	 * Builds an explicit intent for this service. Callers start it with startForegroundService on
	 * Oreo and later, which is why onHandleIntent calls startForeground first.
	 */
	public static Intent getIntent(Context context){
		return new Intent(context, AutoSynchronizePlacesService.class);
	}
	public AutoSynchronizePlacesService(){
		super(BASIC_TAG);
	}
	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// Each work item is handled on the IntentService worker thread, so the blocking network
		// call below is allowed here.
		String TAG = Util.stringsToPath(BASIC_TAG, "onHandleIntent");
		LogUtil.log(TAG, "called! " + System.currentTimeMillis());
		// The foreground notification is posted before any check, so an Oreo foreground start is
		// satisfied even when the work is skipped. Tapping the notification opens LoadActivity.
		startForeground(NotifConstants.NOTIF_CODE_AUTOSYNCHRONIZE_PLACES,
				NotificationUtil.getNotification(this,
						R.drawable.ic_windtracker_statusbar_24dp, getString(R.string.app_name),
						getString(R.string.notification_descr_autosynchronizng_places),
						PendingIntent.getActivity(this, 0, LoadActivity.getIntent(this), PendingIntent.FLAG_UPDATE_CURRENT)));
		FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
		// Work runs only with a Firebase user, locally stored preferences and a network
		// connection. Otherwise the service just leaves the foreground.
		if(fbUser != null && AppPreferences.hasUserPreferences(this) && Util.hasConnection(this)){
			boolean cancel = false;
			try {
				Api api = ApiBuilder.buildApi();
				// Fetches the server's copy of the preferences instead of the local one, so a plan
				// change made elsewhere is honoured.
				UserPreferences up = api.getUserPreferences(fbUser.getUid()).execute();
				if(!PlanUtils.supportAutoSynchronize(PlanEnum.valueOf(up.getPlan()))){
					cancel = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				cancel = true;
			}
			// Cancelling the alarm stops future passes, and the preferences update lets local
			// state reflect the plan the server reported.
			if(cancel){
				LogUtil.log(Log.ERROR, TAG, "current plan doesn't support autosynchronizing");
				//canceling the service
				SynchronizationUtil.cancelSyncPlacesAlarm(this);
				//forcing a user preferences update
				Intent updatePreferencesIntent = UpdateUserPreferencesService.getIntent(this);
				if(CompatibilityUtil.hasOreoApi()){
					startForegroundService(updatePreferencesIntent);
				}else{
					startService(updatePreferencesIntent);
				}
			}else{
				LogUtil.log(TAG, "current plan supports autosynchronizing");
				// Only place ids are needed, because each SynchronizeWeatherService start receives
				// just the id.
				List<Place> places = Place.listIds();
				if(Util.isListNotEmpty(places)){
					for(Place place : places){
						Intent syncIntent = SynchronizeWeatherService.getIntent(this, place.getId());
						if(CompatibilityUtil.hasOreoApi()){
							startForegroundService(syncIntent);
						}else{
							startService(syncIntent);
						}
					}
				}
			}
			// Removes the notification. The started sync services run on their own, so this does
			// not wait for them.
			stopForeground(true);
		}else{
			stopForeground(true);
		}
	}

}
