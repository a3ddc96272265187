package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for one user's preferences. Every field may be absent. The list fields hold whatever
 * the caller passed, with no check for duplicates or empty lists.
 */
public final class UserPreferences extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long id;
  /**
   * The value may be {@code null}.
  */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long lastPlanChange;
  /**
   * The value may be {@code null}.
  */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long lastUpdatedAt;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.util.List<UserPlace> places;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String plan;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.util.List<java.lang.String> sports;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.util.List<UnitPref> unitPrefs;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String uuid;
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    return id;
  }
  /**
   * @param id id or {@code null} for none
   */
  public UserPreferences setId(java.lang.Long id) {
    // Because of @JsonString, the Long id travels as a JSON string, such as "9007199254740993", so
    // values above 2^53 keep every digit.
    this.id = id;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLastPlanChange() {
    return lastPlanChange;
  }
  /**
   * @param lastPlanChange lastPlanChange or {@code null} for none
   */
  public UserPreferences setLastPlanChange(java.lang.Long lastPlanChange) {
    // lastPlanChange and lastUpdatedAt follow the same string rule. Nothing here requires one to
    // be later than the other.
    this.lastPlanChange = lastPlanChange;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLastUpdatedAt() {
    return lastUpdatedAt;
  }
  /**
   * @param lastUpdatedAt lastUpdatedAt or {@code null} for none
   */
  public UserPreferences setLastUpdatedAt(java.lang.Long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.util.List<UserPlace> getPlaces() {
    return places;
  }
  /**
   * @param places places or {@code null} for none
   */
  public UserPreferences setPlaces(java.util.List<UserPlace> places) {
    // The list reference is stored without copying, so the caller and this object share it.
    this.places = places;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPlan() {
    return plan;
  }
  /**
   * @param plan plan or {@code null} for none
   */
  public UserPreferences setPlan(java.lang.String plan) {
    // The plan is a free string, and nothing here restricts it to known values.
    this.plan = plan;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getSports() {
    return sports;
  }
  /**
   * @param sports sports or {@code null} for none
   */
  public UserPreferences setSports(java.util.List<java.lang.String> sports) {
    // Each sport is a plain string, and repeated entries are stored as given.
    this.sports = sports;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.util.List<UnitPref> getUnitPrefs() {
    return unitPrefs;
  }
  /**
   * @param unitPrefs unitPrefs or {@code null} for none
   */
  public UserPreferences setUnitPrefs(java.util.List<UnitPref> unitPrefs) {
    this.unitPrefs = unitPrefs;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUuid() {
    return uuid;
  }
  /**
   * @param uuid uuid or {@code null} for none
   */
  public UserPreferences setUuid(java.lang.String uuid) {
    this.uuid = uuid;
    return this;
  }
  @Override
  public UserPreferences set(String fieldName, Object value) {
    // The return type is narrowed for chaining. Unknown names are kept in the unknown-key map.
    return (UserPreferences) super.set(fieldName, value);
  }
  @Override
  public UserPreferences clone() {
    return (UserPreferences) super.clone();
  }
  static {
    // references the list element model classes
    com.google.api.client.util.Data.nullOf(UserPlace.class);
    // The value returned by nullOf is discarded. The calls are there only for their direct class
    // reference, and their order does not matter.
    com.google.api.client.util.Data.nullOf(UnitPref.class);
  }
}
