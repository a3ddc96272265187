/*
 * Binds ChartTestActivity's annotated view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any given root. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails when binding, not later on use. unbind can run only once.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.CustomWeatherIconView;
import com.github.mikephil.charting.charts.LineChart;

public class ChartTestActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ChartTestActivity target;

  @UiThread
  public ChartTestActivity_ViewBinding(ChartTestActivity target) {
    // The decor view is the window's root, so it contains every view inflated by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartTestActivity_ViewBinding(ChartTestActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is missing or has the
    // wrong type.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_activity_chart_test, "field 'rlRoot'", RelativeLayout.class);
    target.wivWindDirection = Utils.findRequiredViewAsType(source, R.id.wic_wind_direction, "field 'wivWindDirection'", CustomWeatherIconView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.wivWeather = Utils.findRequiredViewAsType(source, R.id.wic_weather, "field 'wivWeather'", CustomWeatherIconView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvPrecip = Utils.findRequiredViewAsType(source, R.id.tv_precip, "field 'tvPrecip'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.tvWindDir16 = Utils.findRequiredViewAsType(source, R.id.tv_wind_dir_16_point, "field 'tvWindDir16'", TextView.class);
    target.windChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'windChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartTestActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so even a partial clear counts as
    // unbound.
    this.target = null;

    // Nulling each field releases the activity's hold on its views once the bindings are no longer
    // needed.
    target.rlRoot = null;
    target.wivWindDirection = null;
    target.tvWindSpeed = null;
    target.wivWeather = null;
    target.tvWeather = null;
    target.tvTemperature = null;
    target.tvPrecip = null;
    target.tvHumidity = null;
    target.tvPressure = null;
    target.tvWindDir16 = null;
    target.windChart = null;
  }
}
