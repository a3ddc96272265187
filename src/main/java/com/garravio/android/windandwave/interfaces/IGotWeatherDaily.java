/*
 * Looks up the backend WeatherDaily model for a date given as a long.
 */
package com.garravio.android.windandwave.interfaces;

import com.garravio.windandwave.backend.api.model.WeatherDaily;

public interface IGotWeatherDaily {

    WeatherDaily getWeatherDaily(long date);
}
