package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for one day of weather at one location. It nests an Astronomy object and a list of
 * hourly entries, and each of these may be absent.
 */
public final class WeatherDaily extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private Astronomy astronomy;
  /**
   * The value may be {@code null}.
  */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long date;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String dateStr;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.util.List<WeatherHourly> hourlyWeather;
  /**
   * The value may be {@code null}.
  */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long id;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Double lat;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Double lon;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer maxTempC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer minTempC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String source;
  /**
   * The value may be {@code null}.
  */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long updatedAt;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer uvIndex;
  /**
   * @return value or {@code null} for none
   */
  public Astronomy getAstronomy() {
    // The nested object is parsed into an Astronomy. When the key is missing, this returns null
    // rather than an empty object.
    return astronomy;
  }
  /**
   * @param astronomy astronomy or {@code null} for none
   */
  public WeatherDaily setAstronomy(Astronomy astronomy) {
    this.astronomy = astronomy;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getDate() {
    return date;
  }
  /**
   * @param date date or {@code null} for none
   */
  public WeatherDaily setDate(java.lang.Long date) {
    // Because of @JsonString, date travels as a JSON string. dateStr is a separate field, and
    // nothing here keeps the two consistent.
    this.date = date;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDateStr() {
    return dateStr;
  }
  /**
   * @param dateStr dateStr or {@code null} for none
   */
  public WeatherDaily setDateStr(java.lang.String dateStr) {
    this.dateStr = dateStr;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.util.List<WeatherHourly> getHourlyWeather() {
    return hourlyWeather;
  }
  /**
   * @param hourlyWeather hourlyWeather or {@code null} for none
   */
  public WeatherDaily setHourlyWeather(java.util.List<WeatherHourly> hourlyWeather) {
    // The list is stored by reference and keeps the order it was given. Nothing here sorts it by
    // hour or limits its length.
    this.hourlyWeather = hourlyWeather;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    return id;
  }
  /**
   * @param id id or {@code null} for none
   */
  public WeatherDaily setId(java.lang.Long id) {
    this.id = id;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Double getLat() {
    return lat;
  }
  /**
   * @param lat lat or {@code null} for none
   */
  public WeatherDaily setLat(java.lang.Double lat) {
    // lat and lon are boxed, so missing coordinates stay null instead of 0.0. No range is checked.
    this.lat = lat;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Double getLon() {
    return lon;
  }
  /**
   * @param lon lon or {@code null} for none
   */
  public WeatherDaily setLon(java.lang.Double lon) {
    this.lon = lon;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getMaxTempC() {
    return maxTempC;
  }
  /**
   * @param maxTempC maxTempC or {@code null} for none
   */
  public WeatherDaily setMaxTempC(java.lang.Integer maxTempC) {
    // maxTempC and minTempC are set independently. Nothing checks that min is not above max, so a
    // pair such as 10 and 25 is accepted.
    this.maxTempC = maxTempC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getMinTempC() {
    return minTempC;
  }
  /**
   * @param minTempC minTempC or {@code null} for none
   */
  public WeatherDaily setMinTempC(java.lang.Integer minTempC) {
    this.minTempC = minTempC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getSource() {
    return source;
  }
  /**
   * @param source source or {@code null} for none
   */
  public WeatherDaily setSource(java.lang.String source) {
    this.source = source;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getUpdatedAt() {
    return updatedAt;
  }
  /**
   * @param updatedAt updatedAt or {@code null} for none
   */
  public WeatherDaily setUpdatedAt(java.lang.Long updatedAt) {
    // updatedAt also travels as a JSON string. Nothing ties it to date.
    this.updatedAt = updatedAt;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getUvIndex() {
    // The value is stored as given, with no range check.
    return uvIndex;
  }
  /**
   * @param uvIndex uvIndex or {@code null} for none
   */
  public WeatherDaily setUvIndex(java.lang.Integer uvIndex) {
    this.uvIndex = uvIndex;
    return this;
  }
  @Override
  public WeatherDaily set(String fieldName, Object value) {
    // The return type is narrowed for chaining. Unknown names are kept in the unknown-key map.
    return (WeatherDaily) super.set(fieldName, value);
  }
  @Override
  public WeatherDaily clone() {
    // The cast holds because cloning keeps the runtime class.
    return (WeatherDaily) super.clone();
  }
}
