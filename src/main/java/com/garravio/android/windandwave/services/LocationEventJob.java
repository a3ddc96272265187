/*
 * Runs as a scheduled job that may show a notification about a favourite place near the device. It
 * exits early when geofence notifications are off or not due, or when no last location arrives
 * within a few seconds. Otherwise it sorts the favourite places by distance and handles only the
 * first one inside GeofenceConstants.RADIUS_IN_METERS. A premium plan shows the stored weather
 * directly. A free plan first fetches fresh weather from the backend, with up to three tries,
 * saves it to the place, then notifies. The job reports SUCCESS on every path, so a skipped or
 * failed run is never retried by the scheduler.
 */
package com.garravio.android.windandwave.services;

import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.garravio.android.windandwave.constants.GeofenceConstants;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.NotificationUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.Api;
import com.garravio.windandwave.backend.api.model.Weather;
import com.evernote.android.job.Job;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationEventJob extends Job {
	public static final String BASIC_TAG = LocationEventJob.class.getName();

	/**
	 * Every return is Result.SUCCESS, including when no location or no weather was found.
	 */
	@NonNull
	@Override
	protected Result onRunJob(Params params) {
		String TAG = Util.stringsToPath(BASIC_TAG, "onRunJob");

		LogUtil.log(TAG, "called");

		//skip when geofence notifications are off or not due
		if(!AppPreferences.getGeofenceNotif(getContext())
				|| !NotificationUtil.hasToShowGeofenceNotification(getContext())){
			LogUtil.log(Log.ERROR, TAG, "not time for a notification");
			return Result.SUCCESS;
		}

		//attempt to get current location
		Location currentLocation = null;
		try {
			// getLastLocation returns a Task that is not waited on directly. The loop below polls
			// it from this job thread instead.
			Task<Location> task = LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation();

			// Polls once per second. The decrement runs before each sleep, so the waits happen at
			// values 9 down to 1 and the loop breaks at 0. That gives at most nine seconds of
			// waiting.
			int timeOut = 10;
			while(!task.isComplete()){
				if(--timeOut <= 0){
					break;
				}
				try {
					// An interrupted sleep is only logged, and polling carries on with the next
					// count.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Checks isComplete again because the loop may have ended on the timeout while the
			// task was still running.
			if(task.isComplete() && task.isSuccessful()){
				currentLocation = task.getResult();
			}
		}catch (SecurityException exception){
			exception.printStackTrace();
		}

		if(currentLocation == null){
			LogUtil.log(Log.ERROR, TAG, "no location available");
			return Result.SUCCESS;
		}

		LogUtil.log(TAG, "location found");

		// The false argument is passed as is to Place.listAllForPlan.
		List<Place> favPlaces = Place.listAllForPlan(getContext(), false);
		if(!Util.isListNotEmpty(favPlaces)) {
			LogUtil.log(Log.ERROR, TAG, "location or fav list empty");
			return Result.SUCCESS;
		}

		LogUtil.log(TAG, "current location not null");
		LogUtil.log(TAG, "favorite places are not empty");

		//sort locations from nearest
		if(favPlaces.size() > 1){
			final Location finalCurrentLocation = currentLocation;
			Collections.sort(favPlaces, new Comparator<Place>() {
				@Override
				public int compare(Place l1, Place l2) {
					float dist1 = l1.getLocation().distanceTo(finalCurrentLocation);
					float dist2 = l2.getLocation().distanceTo(finalCurrentLocation);
					return (dist1 > dist2? 1 : dist1 < dist2 ? -1 : 0);
				}
			});
		}
		// Because the list is sorted, the first place inside the radius is the nearest one, and
		// later places are only reached when earlier ones are skipped.
		for(Place favPlace : favPlaces){
			if(currentLocation.distanceTo(favPlace.getLocation()) >= GeofenceConstants.RADIUS_IN_METERS){
				LogUtil.log(Log.ERROR, TAG, "current location not anywhere near this favorite place");
				//this location is not even near this place
				continue;
			}

			//search for the actual place in db
			Place place = Place.findById(favPlace.getId(), true);
			if(place == null){//no place in db
				LogUtil.log(Log.ERROR, TAG, "place null");
				// A missing record ends the whole loop, not just this place, so no other favourite
				// is tried.
				break;
			}

			if(PlanUtils.isPremiumPlan(getContext())){
				LogUtil.log(TAG, "premium plan");
				LogUtil.log(TAG, "favorite location is near and its time for a notification");

				//premium users get auto-synchronized places
				//so, their places have weather
				//just show a notification
				NotificationUtil.showPlaceNotification(getContext(), place);
				// Only one notification is shown per run.
				break;
			}else{
				LogUtil.log(TAG, "free plan");
				LogUtil.log(TAG, "favorite location is near and its time for a notification");
				//free users need to synchronize weather first
				if(!Util.hasConnection(getContext())){
					// Without a connection no fresh weather can be fetched, so the job ends
					// without a notification.
					break;
				}
				// Retries on a null response or on a caught IOException or SecurityException.
				// After three failures the job ends without a notification.
				for(int i = 0; i < 3; ++i){//try to refresh just 3 times
					//synchronize weather
					try {
						LogUtil.log("LocationEventJob", "free user, attempt to getWeather");
						Api api = ApiBuilder.buildApi();
						// The arguments are latitude, the false flag, then longitude, matching the
						// order of the Api.getWeather parameters.
						Weather weather = api.getWeather(place.getLat(),
								false, place.getLon()).execute();
						if(weather == null){
							LogUtil.log(TAG, "free user, attempt to getWeather has failed");
							continue;
						}
						LogUtil.log(TAG, "free user, attempt to getWeather is success");
						place.setWeather(weather);
						// Records when the weather was fetched and saves it, so the stored place
						// is updated before the notification reads it.
						place.setLastUpdateWeatherTime(System.currentTimeMillis());
						place.save();
						NotificationUtil.showPlaceNotification(getContext(), place);
						break;
					} catch (IOException e) {
						e.printStackTrace();
					} catch (SecurityException e){
						e.printStackTrace();
					}
				}
				// Returns after the nearest place in range whether or not its weather was fetched,
				// so farther places are never tried.
				return Result.SUCCESS;
			}
		}
		return Result.SUCCESS;
	}
}
