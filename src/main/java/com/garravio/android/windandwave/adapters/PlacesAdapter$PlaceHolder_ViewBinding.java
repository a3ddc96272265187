/*
 * Connects the fifteen views of a place row to the fields of PlacesAdapter.PlaceHolder. These are
 * the wind and gust display, the progress view, title, temperature and weather icon, the forecast
 * area, and the swipe foreground, background and delete icons. The constructor must run before
 * PlacesAdapter.onBindViewHolder reads these fields, and unbind nulls them all and may be called
 * only once.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.CustomWeatherIconView;
import com.rey.material.widget.ProgressView;

public class PlacesAdapter$PlaceHolder_ViewBinding implements Unbinder {
  private PlacesAdapter.PlaceHolder target;

  @UiThread
  public PlacesAdapter$PlaceHolder_ViewBinding(PlacesAdapter.PlaceHolder target, View source) {
    // target is kept only so unbind can find the holder later; the lookups write straight into the
    // holder's fields.
    this.target = target;

    // Each lookup searches source by id and checks the type. A layout lacking one of these ids, or
    // holding a different widget class under it, fails here when the row is created rather than
    // later during binding.
    target.llWind = Utils.findRequiredViewAsType(source, R.id.ll_item_place_wind, "field 'llWind'", LinearLayout.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_item_place_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.ivWindArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_place_wind_arrow, "field 'ivWindArrow'", ImageView.class);
    target.tvGustLevel = Utils.findRequiredViewAsType(source, R.id.tv_item_place_wind_gust, "field 'tvGustLevel'", TextView.class);
    // pv is shown in place of the wind and weather blocks while a place has no current weather.
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv_item_place, "field 'pv'", ProgressView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_place_title, "field 'tvTitle'", TextView.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_item_place_weather, "field 'llWeather'", LinearLayout.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_item_place_temperature, "field 'tvTemperature'", TextView.class);
    // wicWeather is filled with text from WeatherUtils.getWeatherIconStr, so it is set like a
    // TextView.
    target.wicWeather = Utils.findRequiredViewAsType(source, R.id.wic_item_place_weather, "field 'wicWeather'", CustomWeatherIconView.class);
    target.llForecast = Utils.findRequiredViewAsType(source, R.id.ll_item_place_forecast, "field 'llForecast'", LinearLayout.class);
    // Only the container is bound here. PlacesAdapter reads its children by index and casts each
    // to RelativeLayout, so their count sets how many forecast cells a row can show.
    target.llForecastContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_place_forecast_container, "field 'llForecastContainer'", LinearLayout.class);
    // The four swipe views are public on the holder, so code outside the adapter can reach them,
    // but they are bound the same way as the rest.
    target.llNowContainerForeground = Utils.findRequiredViewAsType(source, R.id.ll_item_place_now_container_foreground, "field 'llNowContainerForeground'", LinearLayout.class);
    target.rlNowContainerBackground = Utils.findRequiredViewAsType(source, R.id.rl_item_place_now_container_background, "field 'rlNowContainerBackground'", RelativeLayout.class);
    target.ivDeleteIconRight = Utils.findRequiredViewAsType(source, R.id.delete_icon_right, "field 'ivDeleteIconRight'", ImageView.class);
    target.ivDeleteIconLeft = Utils.findRequiredViewAsType(source, R.id.delete_icon_left, "field 'ivDeleteIconLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacesAdapter.PlaceHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the constructor set; this list must match the constructor's,
    // field for field.
    target.llWind = null;
    target.tvWindSpeed = null;
    target.ivWindArrow = null;
    target.tvGustLevel = null;
    target.pv = null;
    target.tvTitle = null;
    target.llWeather = null;
    target.tvTemperature = null;
    target.wicWeather = null;
    target.llForecast = null;
    target.llForecastContainer = null;
    target.llNowContainerForeground = null;
    target.rlNowContainerBackground = null;
    target.ivDeleteIconRight = null;
    target.ivDeleteIconLeft = null;
  }
}
