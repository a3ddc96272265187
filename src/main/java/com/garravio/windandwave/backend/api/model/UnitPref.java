package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Pairs a type with a unit. Both are free strings, and nothing here checks that either one is a
 * known value.
 */
public final class UnitPref extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String type;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String unit;
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getType() {
    return type;
  }
  /**
   * @param type type or {@code null} for none
   */
  public UnitPref setType(java.lang.String type) {
    this.type = type;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUnit() {
    return unit;
  }
  /**
   * @param unit unit or {@code null} for none
   */
  public UnitPref setUnit(java.lang.String unit) {
    this.unit = unit;
    return this;
  }
  @Override
  public UnitPref set(String fieldName, Object value) {
    // The return type is narrowed for chaining. Unknown names are kept in the unknown-key map.
    return (UnitPref) super.set(fieldName, value);
  }
  @Override
  public UnitPref clone() {
    return (UnitPref) super.clone();
  }
}
