/*
 * Background task that fetches weather for a place's coordinates from the backend Api, retrying up
 * to three times, and returns null when there is no connection or every attempt fails.
 */
package com.garravio.android.windandwave.tasks;

import android.content.Context;

import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.Api;
import com.garravio.windandwave.backend.api.model.Weather;

import java.io.IOException;

public class GetWeatherForPlaceTask extends SimpleTask<Void, Weather> {
    private static final int MAX_ATTEMPTS = 3;

	private Context mContext;
    private Api mApi;
    private Place mPlace;
    private boolean mIsPremium;

    public GetWeatherForPlaceTask(Context context,
                                     Api api,
                                     Place place,
                                  boolean isPremium,
                                     SimpleTask.SimpleCallback<Weather> simpleCallback) {
        super(simpleCallback);
        mContext = context;
        mApi = api;
        mPlace = place;
        mIsPremium = isPremium;
    }

    @Override
    protected Weather doInBackground(Void... params) {
        // Without a connection no request is made at all.
        if (Util.hasConnection(mContext)) {
            int attempts = 0;
            // The post-increment compares before incrementing, so attempts 0, 1 and 2 pass and
            // exactly three calls are made, with no pause between them.
            while (attempts++ < MAX_ATTEMPTS) {
                try {
                    Weather weather = mApi.getWeather(mPlace.getLat(), mIsPremium, mPlace.getLon()).execute();
                    // A null response counts as a failed attempt and falls through to the next
                    // try, like the two caught exceptions.
                    if (weather != null) {
                        return weather;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
