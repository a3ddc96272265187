/*
 * Builds an AdMob AdRequest carrying a fixed list of targeting keywords for wind, water, cycling,
 * fishing, drone and flying sports.
 */
package com.garravio.android.windandwave.utils;

import com.google.android.gms.ads.AdRequest;

public class AdMobUtil {

    public static AdRequest getAdRequest() {
        // A new builder is made on each call, so every returned request is separate and no state
        // is shared between callers.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addKeyword("Kite");
        builder.addKeyword("Wind");
        builder.addKeyword("Surf");
        builder.addKeyword("Surfing");
        builder.addKeyword("Kitesurf");
        builder.addKeyword("Kitesurfing");
        builder.addKeyword("Kiteboard");
        builder.addKeyword("Kiteboarding");
        builder.addKeyword("Windsurf");
        builder.addKeyword("Windsurfing");
        builder.addKeyword("Bike");
        builder.addKeyword("Bikes");
        builder.addKeyword("Biking");
        builder.addKeyword("Cycle");
        builder.addKeyword("Cycling");
        builder.addKeyword("Fishing");
        builder.addKeyword("Drone");
        builder.addKeyword("Drones");
        builder.addKeyword("WindForecast");
        builder.addKeyword("WeatherForecast");
        builder.addKeyword("Sailing");
        builder.addKeyword("Paragliding");
        builder.addKeyword("Snowkite");
        // The keywords only hint at the ad's targeting.
        return builder.build();
    }

}
