package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class Astronomy extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String moonrise;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String moonset;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String sunrise;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String sunset;
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMoonrise() {
    return moonrise;
  }
  /**
   * @param moonrise moonrise or {@code null} for none
   */
  public Astronomy setMoonrise(java.lang.String moonrise) {
    // The time is kept as a raw string and never parsed, so any format the server sends passes
    // through unchanged. Null leaves the key out of the JSON that is written.
    this.moonrise = moonrise;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMoonset() {
    return moonset;
  }
  /**
   * @param moonset moonset or {@code null} for none
   */
  public Astronomy setMoonset(java.lang.String moonset) {
    this.moonset = moonset;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getSunrise() {
    return sunrise;
  }
  /**
   * @param sunrise sunrise or {@code null} for none
   */
  public Astronomy setSunrise(java.lang.String sunrise) {
    this.sunrise = sunrise;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getSunset() {
    return sunset;
  }
  /**
   * @param sunset sunset or {@code null} for none
   */
  public Astronomy setSunset(java.lang.String sunset) {
    this.sunset = sunset;
    return this;
  }
  @Override
  public Astronomy set(String fieldName, Object value) {
    // This override only narrows the return type, so chained calls keep an Astronomy. A name that
    // matches a @Key field sets that field; any other name goes into the unknown-key map.
    return (Astronomy) super.set(fieldName, value);
  }
  @Override
  public Astronomy clone() {
    // The cast holds because cloning keeps the runtime class.
    return (Astronomy) super.clone();
  }
}
