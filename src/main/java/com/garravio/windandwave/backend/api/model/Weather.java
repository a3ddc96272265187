package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for the weather of one place: its days, each with its hours.
 */
public final class Weather extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<WeatherDaily> daily;
  /**
   * @return value or {@code null} for none
   */
  public java.util.List<WeatherDaily> getDaily() {
    return daily;
  }
  /**
   * @param daily daily or {@code null} for none
   */
  public Weather setDaily(java.util.List<WeatherDaily> daily) {
    this.daily = daily;
    return this;
  }
  @Override
  public Weather set(String fieldName, Object value) {
    return (Weather) super.set(fieldName, value);
  }
  @Override
  public Weather clone() {
    return (Weather) super.clone();
  }
  static {
    // references the list element model class
    com.google.api.client.util.Data.nullOf(WeatherDaily.class);
  }
}
