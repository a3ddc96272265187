package com.garravio.android.windandwave.models;

import android.content.Context;
import android.location.Location;

import com.garravio.android.windandwave.models.abstracts.ASugarRecord;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.utils.GoogleUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;
import com.orm.dsl.Ignore;

import org.parceler.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A favourite place, stored locally with Sugar and synced with the server as a UserPlace. Places
 * match their UserPlace by exact latitude and longitude.
 */
@Parcel
public class Place extends ASugarRecord {

    private String name;
    private String address;
    private Double lat;
    private Double lon;
    /**
     * The last downloaded weather as JSON text, since Sugar can't store a GenericJson.
     */
    private String weatherJson;
    private Long lastUpdateWeatherTime;

    /**
     * weatherJson parsed on first use. Neither stored by Sugar nor parcelled.
     */
    @Ignore
    private transient Weather weather;

    public Place() {
    }

    // ============================================================================/
    // Static
    // ============================================================================/

    /**
     * withWeather parses the stored weather while still on the background thread.
     */
    public static void findById(final long id, final boolean withWeather, SimpleTask.SimpleCallback<Place> callback) {
        new SimpleTask<Void, Place>(callback) {
            @Override
            protected Place doInBackground(Void... params) {
                return Place.findById(id, withWeather);
            }
        }.execute();
    }

    public static Place findById(Long id, boolean withWeather) {
        Place place = findById(Place.class, id);
        if (place != null && withWeather) {
            place.getWeather();
        }
        return place;
    }

    /**
     * The newest places first, at most as many as the user's plan allows.
     */
    public static List<Place> listAllForPlan(Context context, boolean withWeather) {
        List<Place> places = find(Place.class, null, null, null, "ID DESC",
                String.valueOf(PlanUtils.getMaxPlaces(context)));
        if (withWeather) {
            for (Place place : places) {
                place.getWeather();
            }
        }
        return places;
    }

    public static void listAllForPlan(final Context context, final boolean withWeather, SimpleTask.SimpleCallback<List<Place>> callback) {
        new SimpleTask<Void, List<Place>>(callback) {
            @Override
            protected List<Place> doInBackground(Void... params) {
                return Place.listAllForPlan(context, withWeather);
            }
        }.execute();
    }

    /**
     * Every stored place, whatever the plan, for reading the ids.
     */
    public static List<Place> listIds() {
        return listAll(Place.class);
    }

    /**
     * Makes the local places match the server's list: a place at the same coordinates keeps its id
     * and weather and takes the server's name and address, new ones are added and the rest deleted.
     */
    public static void synchronizePlaces(List<UserPlace> userPlaces) {
        List<UserPlace> toAdd = userPlaces != null ? new ArrayList<>(userPlaces) : new ArrayList<UserPlace>();
        for (Place place : listAll(Place.class)) {
            int index = -1;
            for (int i = 0, size = toAdd.size(); i < size; i++) {
                if (place.isAt(toAdd.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                UserPlace userPlace = toAdd.remove(index);
                place.name = userPlace.getName();
                place.address = userPlace.getAddress();
                place.save();
            } else {
                place.delete();
            }
        }
        for (UserPlace userPlace : toAdd) {
            Place place = new Place();
            place.name = userPlace.getName();
            place.address = userPlace.getAddress();
            place.lat = userPlace.getLat();
            place.lon = userPlace.getLon();
            place.save();
        }
    }

    // ============================================================================/
    // Public
    // ============================================================================/

    /**
     * Answers true, in the background, when there is no weather for today, the weather is older
     * than TimeUtil.SYNCHRONIZATION_INTERVAL or the plan changed after it was downloaded.
     */
    public void needSynchronization(final UserPreferences up, SimpleTask.SimpleCallback<Boolean> callback) {
        new SimpleTask<Void, Boolean>(callback) {
            @Override
            protected Boolean doInBackground(Void... params) {
                return getWeatherToday() == null
                        || lastUpdateWeatherTime == null
                        || System.currentTimeMillis() - lastUpdateWeatherTime >= TimeUtil.SYNCHRONIZATION_INTERVAL
                        || (up != null && up.getLastPlanChange() != null && up.getLastPlanChange() > lastUpdateWeatherTime);
            }
        }.execute();
    }

    /**
     * The hourly record of today closest to the current time, or null.
     */
    public WeatherHourly getWeatherNow() {
        return WeatherUtils.findNow(getWeather());
    }

    public WeatherDaily getWeatherToday() {
        return WeatherUtils.findToday(getWeather());
    }

    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    public UserPlace toUserPlace() {
        return new UserPlace()
                .setName(name)
                .setAddress(address)
                .setLat(lat)
                .setLon(lon);
    }

    // ============================================================================/
    // Getters and setters
    // ============================================================================/

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    /**
     * Parses the stored JSON on first call. Unreadable JSON counts as no weather.
     */
    public Weather getWeather() {
        if (weather == null && weatherJson != null) {
            try {
                weather = GoogleUtil.jsonToObject(Weather.class, weatherJson);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return weather;
    }

    public void setWeather(Weather weather) {
        try {
            this.weatherJson = GoogleUtil.objectToJsonString(weather);
            this.weather = weather;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void setLastUpdateWeatherTime(long lastUpdateWeatherTime) {
        this.lastUpdateWeatherTime = lastUpdateWeatherTime;
    }

    // ============================================================================/
    // Private
    // ============================================================================/

    private boolean isAt(UserPlace userPlace) {
        return lat != null && lon != null && lat.equals(userPlace.getLat()) && lon.equals(userPlace.getLon());
    }
}
