package com.garravio.android.windandwave.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.github.pwittchen.weathericonview.WeatherIconView;

/**
 * WeatherIconView (a TextView drawn with the weather icon font) usable from the app's layouts.
 */
public class CustomWeatherIconView extends WeatherIconView {

    public CustomWeatherIconView(Context context) {
        super(context);
    }

    public CustomWeatherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWeatherIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
