/*
 * Feeds rows to a collection widget's list. onDataSetChanged reloads the places from
 * Place.listAllForPlan into items, and getCount and getViewAt read that same list. Each row shows
 * the place name and, when current hourly weather exists, a wind arrow, speed, gust, temperature
 * and weather icon on a background colored by wind speed; otherwise those views are hidden and the
 * background is white. Each row also puts its position in a fill-in intent under EXTRA_ITEM, and
 * the host merges that with the template the provider sets. Item ids are the row positions.
 */
package com.garravio.android.windandwave.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;

import java.util.ArrayList;
import java.util.List;

public class DataLoadFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    /**
     * Read from the EXTRA_APPWIDGET_ID extra, falling back to INVALID_APPWIDGET_ID when the intent
     * lacks it.
     */
    private int appWidgetId;
    /**
     * Rows in display order; a position passed to getViewAt is an index into this list.
     */
    private List<Place> items;

    public DataLoadFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        items = new ArrayList<>();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        List<Place> places = Place.listAllForPlan(context, false);
        // Clearing first keeps rows from piling up across refreshes; a null or empty result leaves
        // the list empty, so getCount returns 0.
        items.clear();
        if (Util.isListNotEmpty(places)) {
            items.addAll(places);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        int bgColor;
        RemoteViews rv;
        // A position outside the list yields a null view instead of an exception.
        if (position < items.size() && position >= 0) {
            final Place place = items.get(position);
            rv = new RemoteViews(context.getPackageName(), R.layout.item_place_widget);
            rv.setTextViewText(R.id.tv_item_place_title, place.getName());

            Bundle extras = new Bundle();
            extras.putInt(WindTrackerAppWidgetProvider.EXTRA_ITEM, position);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);

            rv.setOnClickFillInIntent(R.id.rl_item_place_root, fillInIntent);
            WeatherHourly weatherHourly = place.getWeatherNow();

            // Both branches set the visibility of every view they touch, so a row never relies on
            // the layout's defaults.
            rv.setViewVisibility(R.id.ll_item_place_wind, View.VISIBLE);
            if (weatherHourly == null) {
                rv.setViewVisibility(R.id.iv_item_place_wind_arrow, View.INVISIBLE);
                rv.setViewVisibility(R.id.tv_item_place_wind_speed, View.INVISIBLE);
                rv.setViewVisibility(R.id.tv_item_place_temperature, View.INVISIBLE);
                rv.setViewVisibility(R.id.wic_item_place_weather, View.INVISIBLE);
                bgColor = Color.WHITE;
            } else {
                WeatherDaily weatherToday = place.getWeatherToday();
                // The background color is derived from the hourly wind speed in km/h, which
                // WeatherUtils maps to a resource color.
                bgColor = WeatherUtils.getColorForWindSpeed(context.getResources(), weatherHourly.getWindSpeedKmph());
                Bitmap arrow = Util.getBitmap(context, R.drawable.ic_navigation_white_24dp);

                // The white navigation icon is rotated by an angle that WeatherUtils computes from
                // the wind direction in degrees.
                rv.setImageViewBitmap(R.id.iv_item_place_wind_arrow, Util.rotateBitmap(arrow, WeatherUtils.getWindDirectionIconRotation(weatherHourly.getWindDirDegree().intValue())));
                rv.setTextViewText(R.id.tv_item_place_wind_speed, WeatherUtils.getWindSpeedStr(context, weatherHourly.getWindSpeedKmph()));

                // When there is no gust value, the wind speed takes its place: a null gust with a
                // speed of 20 shows the gust text built from 20.
                rv.setTextViewText(R.id.tv_item_place_wind_gust, context.getResources().getString(R.string.tv_fragment_daily_condition_gust_speed_max,
                        WeatherUtils.getWindSpeedStr(context, (weatherHourly.getWindGustKmph() != null ? weatherHourly.getWindGustKmph() : weatherHourly.getWindSpeedKmph()).intValue())));

                rv.setTextViewText(R.id.tv_item_place_temperature, WeatherUtils.getTemperatureStr(context, weatherHourly.getTempC()));
                // The icon name depends on the weather code, the hour and today's astronomy, so a
                // row with hourly data also needs today's daily weather.
                rv.setImageViewBitmap(R.id.wic_item_place_weather,
                        Util.getWeatherIcon(context, WeatherUtils.getWeatherIconStr(context.getResources(),
                                weatherHourly.getWeatherCode(),
                                weatherHourly.getHourOfDay(),
                                weatherToday.getAstronomy())));

                rv.setViewVisibility(R.id.iv_item_place_wind_arrow, View.VISIBLE);
                rv.setViewVisibility(R.id.tv_item_place_wind_speed, View.VISIBLE);
                rv.setViewVisibility(R.id.tv_item_place_temperature, View.VISIBLE);
                rv.setViewVisibility(R.id.wic_item_place_weather, View.VISIBLE);
            }
            // Calls setBackgroundColor on the remote view by name, because RemoteViews has no
            // direct setter for it.
            rv.setInt(R.id.ll_item_place_wind, "setBackgroundColor", bgColor);

        } else {
            rv = null;
        }
        return (rv);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return (1);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so with hasStableIds true an id belongs to a slot in the
        // list, not to a place.
        return (position);
    }

    @Override
    public boolean hasStableIds() {
        return (true);
    }
}
