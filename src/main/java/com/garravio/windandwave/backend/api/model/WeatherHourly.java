package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for one hour of weather, with twenty-eight fields that may each be absent. Every
 * number is boxed, so a missing reading stays null rather than turning into 0, which is a valid
 * temperature, speed or chance. Each field name is also its JSON key, so renaming a field changes
 * what is parsed and written.
 */
public final class WeatherHourly extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer chanceOfFog;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfFrost;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfHighTemp;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfOvercast;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfRain;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfRemdry;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfSnow;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfSunshine;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfThunder;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer chanceOfWindy;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer cloudCover;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String desc;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer dewPointC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer feelsLikeC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer heatIndexC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer hourOfDay;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer humidity;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String iconUrl;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Double precipMM;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer pressure;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer tempC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer visibility;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer weatherCode;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer windChillC;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String windDir16Point;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer windDirDegree;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer windGustKmph;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.Integer windSpeedKmph;
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfFog() {
    return chanceOfFog;
  }
  /**
   * @param chanceOfFog chanceOfFog or {@code null} for none
   */
  public WeatherHourly setChanceOfFog(java.lang.Integer chanceOfFog) {
    // The chanceOf fields are plain Integers with no range check. A value such as 150 or -5 is
    // stored as given, and nothing requires the chances to add up to any total.
    this.chanceOfFog = chanceOfFog;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfFrost() {
    return chanceOfFrost;
  }
  /**
   * @param chanceOfFrost chanceOfFrost or {@code null} for none
   */
  public WeatherHourly setChanceOfFrost(java.lang.Integer chanceOfFrost) {
    this.chanceOfFrost = chanceOfFrost;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfHighTemp() {
    return chanceOfHighTemp;
  }
  /**
   * @param chanceOfHighTemp chanceOfHighTemp or {@code null} for none
   */
  public WeatherHourly setChanceOfHighTemp(java.lang.Integer chanceOfHighTemp) {
    this.chanceOfHighTemp = chanceOfHighTemp;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfOvercast() {
    return chanceOfOvercast;
  }
  /**
   * @param chanceOfOvercast chanceOfOvercast or {@code null} for none
   */
  public WeatherHourly setChanceOfOvercast(java.lang.Integer chanceOfOvercast) {
    this.chanceOfOvercast = chanceOfOvercast;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfRain() {
    return chanceOfRain;
  }
  /**
   * @param chanceOfRain chanceOfRain or {@code null} for none
   */
  public WeatherHourly setChanceOfRain(java.lang.Integer chanceOfRain) {
    this.chanceOfRain = chanceOfRain;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfRemdry() {
    return chanceOfRemdry;
  }
  /**
   * @param chanceOfRemdry chanceOfRemdry or {@code null} for none
   */
  public WeatherHourly setChanceOfRemdry(java.lang.Integer chanceOfRemdry) {
    // The field name is used exactly as written, because it is also the JSON key. Changing its
    // spelling would stop the value from being read.
    this.chanceOfRemdry = chanceOfRemdry;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfSnow() {
    return chanceOfSnow;
  }
  /**
   * @param chanceOfSnow chanceOfSnow or {@code null} for none
   */
  public WeatherHourly setChanceOfSnow(java.lang.Integer chanceOfSnow) {
    this.chanceOfSnow = chanceOfSnow;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfSunshine() {
    return chanceOfSunshine;
  }
  /**
   * @param chanceOfSunshine chanceOfSunshine or {@code null} for none
   */
  public WeatherHourly setChanceOfSunshine(java.lang.Integer chanceOfSunshine) {
    this.chanceOfSunshine = chanceOfSunshine;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfThunder() {
    return chanceOfThunder;
  }
  /**
   * @param chanceOfThunder chanceOfThunder or {@code null} for none
   */
  public WeatherHourly setChanceOfThunder(java.lang.Integer chanceOfThunder) {
    this.chanceOfThunder = chanceOfThunder;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getChanceOfWindy() {
    return chanceOfWindy;
  }
  /**
   * @param chanceOfWindy chanceOfWindy or {@code null} for none
   */
  public WeatherHourly setChanceOfWindy(java.lang.Integer chanceOfWindy) {
    this.chanceOfWindy = chanceOfWindy;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getCloudCover() {
    // cloudCover is stored as given, with no bounds check.
    return cloudCover;
  }
  /**
   * @param cloudCover cloudCover or {@code null} for none
   */
  public WeatherHourly setCloudCover(java.lang.Integer cloudCover) {
    this.cloudCover = cloudCover;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDesc() {
    // desc is free text and is not checked against weatherCode.
    return desc;
  }
  /**
   * @param desc desc or {@code null} for none
   */
  public WeatherHourly setDesc(java.lang.String desc) {
    this.desc = desc;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getDewPointC() {
    // dewPointC, feelsLikeC, heatIndexC and windChillC are stored separately. Nothing here derives
    // one from another or checks them against tempC.
    return dewPointC;
  }
  /**
   * @param dewPointC dewPointC or {@code null} for none
   */
  public WeatherHourly setDewPointC(java.lang.Integer dewPointC) {
    this.dewPointC = dewPointC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getFeelsLikeC() {
    return feelsLikeC;
  }
  /**
   * @param feelsLikeC feelsLikeC or {@code null} for none
   */
  public WeatherHourly setFeelsLikeC(java.lang.Integer feelsLikeC) {
    this.feelsLikeC = feelsLikeC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getHeatIndexC() {
    return heatIndexC;
  }
  /**
   * @param heatIndexC heatIndexC or {@code null} for none
   */
  public WeatherHourly setHeatIndexC(java.lang.Integer heatIndexC) {
    this.heatIndexC = heatIndexC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getHourOfDay() {
    return hourOfDay;
  }
  /**
   * @param hourOfDay hourOfDay or {@code null} for none
   */
  public WeatherHourly setHourOfDay(java.lang.Integer hourOfDay) {
    // hourOfDay has no range check, so values outside 0 to 23 are stored unchanged.
    this.hourOfDay = hourOfDay;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getHumidity() {
    // humidity is stored as given, with no bounds check.
    return humidity;
  }
  /**
   * @param humidity humidity or {@code null} for none
   */
  public WeatherHourly setHumidity(java.lang.Integer humidity) {
    this.humidity = humidity;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getIconUrl() {
    // iconUrl is kept as a raw string and is never parsed or fetched here.
    return iconUrl;
  }
  /**
   * @param iconUrl iconUrl or {@code null} for none
   */
  public WeatherHourly setIconUrl(java.lang.String iconUrl) {
    this.iconUrl = iconUrl;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Double getPrecipMM() {
    // precipMM is the only Double among the numbers, so fractional amounts such as 0.4 survive.
    // The other numeric fields hold whole numbers only.
    return precipMM;
  }
  /**
   * @param precipMM precipMM or {@code null} for none
   */
  public WeatherHourly setPrecipMM(java.lang.Double precipMM) {
    this.precipMM = precipMM;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getPressure() {
    return pressure;
  }
  /**
   * @param pressure pressure or {@code null} for none
   */
  public WeatherHourly setPressure(java.lang.Integer pressure) {
    // pressure and visibility are whole numbers stored as given.
    this.pressure = pressure;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getTempC() {
    return tempC;
  }
  /**
   * @param tempC tempC or {@code null} for none
   */
  public WeatherHourly setTempC(java.lang.Integer tempC) {
    this.tempC = tempC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getVisibility() {
    return visibility;
  }
  /**
   * @param visibility visibility or {@code null} for none
   */
  public WeatherHourly setVisibility(java.lang.Integer visibility) {
    this.visibility = visibility;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getWeatherCode() {
    // weatherCode is stored as sent. Nothing here maps it to a meaning or checks it against desc.
    return weatherCode;
  }
  /**
   * @param weatherCode weatherCode or {@code null} for none
   */
  public WeatherHourly setWeatherCode(java.lang.Integer weatherCode) {
    this.weatherCode = weatherCode;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getWindChillC() {
    return windChillC;
  }
  /**
   * @param windChillC windChillC or {@code null} for none
   */
  public WeatherHourly setWindChillC(java.lang.Integer windChillC) {
    this.windChillC = windChillC;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getWindDir16Point() {
    return windDir16Point;
  }
  /**
   * @param windDir16Point windDir16Point or {@code null} for none
   */
  public WeatherHourly setWindDir16Point(java.lang.String windDir16Point) {
    // windDir16Point and windDirDegree are set independently, and nothing keeps them consistent.
    this.windDir16Point = windDir16Point;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getWindDirDegree() {
    return windDirDegree;
  }
  /**
   * @param windDirDegree windDirDegree or {@code null} for none
   */
  public WeatherHourly setWindDirDegree(java.lang.Integer windDirDegree) {
    // windDirDegree is not wrapped into 0 to 359, so 360 or -10 stays as given.
    this.windDirDegree = windDirDegree;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getWindGustKmph() {
    return windGustKmph;
  }
  /**
   * @param windGustKmph windGustKmph or {@code null} for none
   */
  public WeatherHourly setWindGustKmph(java.lang.Integer windGustKmph) {
    // windGustKmph and windSpeedKmph are independent. Nothing checks that the gust is at least the
    // speed.
    this.windGustKmph = windGustKmph;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getWindSpeedKmph() {
    return windSpeedKmph;
  }
  /**
   * @param windSpeedKmph windSpeedKmph or {@code null} for none
   */
  public WeatherHourly setWindSpeedKmph(java.lang.Integer windSpeedKmph) {
    this.windSpeedKmph = windSpeedKmph;
    return this;
  }
  @Override
  public WeatherHourly set(String fieldName, Object value) {
    // The return type is narrowed for chaining. A matching name sets that field, and any other
    // name goes into the unknown-key map.
    return (WeatherHourly) super.set(fieldName, value);
  }
  @Override
  public WeatherHourly clone() {
    // The cast holds because cloning keeps the runtime class.
    return (WeatherHourly) super.clone();
  }
}
