package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for one logged API request.
 */
public final class RequestLog extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long loggedAt;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String method;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String uuid;
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLoggedAt() {
    return loggedAt;
  }
  /**
   * @param loggedAt loggedAt or {@code null} for none
   */
  public RequestLog setLoggedAt(java.lang.Long loggedAt) {
    this.loggedAt = loggedAt;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getMethod() {
    return method;
  }
  /**
   * @param method method or {@code null} for none
   */
  public RequestLog setMethod(java.lang.String method) {
    this.method = method;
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
  public RequestLog setUuid(java.lang.String uuid) {
    this.uuid = uuid;
    return this;
  }
  @Override
  public RequestLog set(String fieldName, Object value) {
    return (RequestLog) super.set(fieldName, value);
  }
  @Override
  public RequestLog clone() {
    return (RequestLog) super.clone();
  }
}
