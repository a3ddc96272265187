package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Wraps a list of RequestLog under the "items" key. A missing key leaves items null rather than an
 * empty list.
 */
public final class RequestLogCollection extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<RequestLog> items;
  /**
   * @return value or {@code null} for none
   */
  public java.util.List<RequestLog> getItems() {
    return items;
  }
  /**
   * @param items items or {@code null} for none
   */
  public RequestLogCollection setItems(java.util.List<RequestLog> items) {
    // The list reference is stored as is, so later changes the caller makes to the list show up
    // here.
    this.items = items;
    return this;
  }
  @Override
  public RequestLogCollection set(String fieldName, Object value) {
    return (RequestLogCollection) super.set(fieldName, value);
  }
  @Override
  public RequestLogCollection clone() {
    return (RequestLogCollection) super.clone();
  }
}
