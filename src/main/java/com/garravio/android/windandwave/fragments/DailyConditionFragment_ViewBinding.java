/*
 * Connects a DailyConditionFragment to the views of its layout and later disconnects it. The
 * constructor looks up each widget by id in the given root view and stores it in the matching
 * fragment field. unbind clears the same fields and the stored fragment reference. The constructor
 * must run before unbind, and unbind may run only once.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.CustomWeatherIconView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;

public class DailyConditionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null to mark the bindings as cleared.
   */
  private DailyConditionFragment target;

  /**
   * Must be called on the UI thread. The fields below are assigned directly, so they must not be
   * private in the fragment.
   */
  @UiThread
  public DailyConditionFragment_ViewBinding(DailyConditionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, and the
    // quoted field name appears in that error message.
    target.windChart = Utils.findRequiredViewAsType(source, R.id.chart_fragment_daily_condition_wind, "field 'windChart'", LineChart.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_fragment_daily_condition, "field 'adView'", AdView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvGust = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_gust, "field 'tvGust'", TextView.class);
    target.ivWindDirection = Utils.findRequiredViewAsType(source, R.id.iv_fragment_daily_condition_wind_direction, "field 'ivWindDirection'", ImageView.class);
    target.tvWindDir16 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_wind_dir_16_point, "field 'tvWindDir16'", TextView.class);
    // The weather icon uses a custom view type, while the other icon fields are plain ImageViews.
    target.wicWeather = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_weather, "field 'wicWeather'", CustomWeatherIconView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_weather, "field 'tvWeather'", TextView.class);
    target.wicTemperature = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_temperature, "field 'wicTemperature'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_temperature, "field 'tvTemperature'", TextView.class);
    target.wicPrecip = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_precip, "field 'wicPrecip'", ImageView.class);
    target.tvPrecip = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_precip, "field 'tvPrecip'", TextView.class);
    target.wicHumidity = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_humidity, "field 'wicHumidity'", ImageView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_humidity, "field 'tvHumidity'", TextView.class);
    target.wicPressure = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_pressure, "field 'wicPressure'", ImageView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_pressure, "field 'tvPressure'", TextView.class);
    target.wicSunrise = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_sunrise, "field 'wicSunrise'", ImageView.class);
    target.wicSunset = Utils.findRequiredViewAsType(source, R.id.wic_fragment_daily_condition_sunset, "field 'wicSunset'", ImageView.class);
    target.tvSunrise = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_sunrise, "field 'tvSunrise'", TextView.class);
    target.tvSunset = Utils.findRequiredViewAsType(source, R.id.tv_fragment_daily_condition_sunset, "field 'tvSunset'", TextView.class);
  }

  /**
   * Because of CallSuper, subclasses that override this must call the super method.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailyConditionFragment target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment once unbinding
    // starts.
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.windChart = null;
    target.adView = null;
    target.tvWindSpeed = null;
    target.tvGust = null;
    target.ivWindDirection = null;
    target.tvWindDir16 = null;
    target.wicWeather = null;
    target.tvWeather = null;
    target.wicTemperature = null;
    target.tvTemperature = null;
    target.wicPrecip = null;
    target.tvPrecip = null;
    target.wicHumidity = null;
    target.tvHumidity = null;
    target.wicPressure = null;
    target.tvPressure = null;
    target.wicSunrise = null;
    target.wicSunset = null;
    target.tvSunrise = null;
    target.tvSunset = null;
  }
}
