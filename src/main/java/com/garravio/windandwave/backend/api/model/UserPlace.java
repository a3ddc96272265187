package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for a saved place. The name, the address and the coordinates are independent, and any
 * of them may be absent.
 */
public final class UserPlace extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String address;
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
  private java.lang.String name;
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAddress() {
    return address;
  }
  /**
   * @param address address or {@code null} for none
   */
  public UserPlace setAddress(java.lang.String address) {
    this.address = address;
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
  public UserPlace setLat(java.lang.Double lat) {
    // lat and lon are boxed Doubles, so a place without coordinates stays null instead of reading
    // as 0.0, which is a real point. No range is checked, so 91 or -200 is stored as given.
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
  public UserPlace setLon(java.lang.Double lon) {
    this.lon = lon;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getName() {
    return name;
  }
  /**
   * @param name name or {@code null} for none
   */
  public UserPlace setName(java.lang.String name) {
    this.name = name;
    return this;
  }
  @Override
  public UserPlace set(String fieldName, Object value) {
    // The return type is narrowed for chaining. Unknown names are kept in the unknown-key map.
    return (UserPlace) super.set(fieldName, value);
  }
  @Override
  public UserPlace clone() {
    // The cast holds because cloning keeps the runtime class.
    return (UserPlace) super.clone();
  }
}
