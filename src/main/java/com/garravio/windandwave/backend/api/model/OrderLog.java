package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model for one order record. Every field may be absent, and nothing here requires the ids or
 * the token to be present together.
 */
public final class OrderLog extends GenericJson {
  /**
   * The value may be {@code null}.
   */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long id;
  /**
   * The value may be {@code null}.
  */
  @Key @com.google.api.client.json.JsonString
  private java.lang.Long loggedAt;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String orderId;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String productId;
  /**
   * The value may be {@code null}.
  */
  @Key
  private java.lang.String purchaseToken;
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
  public OrderLog setId(java.lang.Long id) {
    // Because of @JsonString, the Long travels as a JSON string, such as "9007199254740993". As a
    // plain JSON number, a value above 2^53 can lose its last digits when read as a double.
    this.id = id;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLoggedAt() {
    return loggedAt;
  }
  /**
   * @param loggedAt loggedAt or {@code null} for none
   */
  public OrderLog setLoggedAt(java.lang.Long loggedAt) {
    // loggedAt follows the same string rule as id. It stays boxed, so null stays distinct from 0.
    this.loggedAt = loggedAt;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getOrderId() {
    return orderId;
  }
  /**
   * @param orderId orderId or {@code null} for none
   */
  public OrderLog setOrderId(java.lang.String orderId) {
    this.orderId = orderId;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getProductId() {
    return productId;
  }
  /**
   * @param productId productId or {@code null} for none
   */
  public OrderLog setProductId(java.lang.String productId) {
    this.productId = productId;
    return this;
  }
  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPurchaseToken() {
    return purchaseToken;
  }
  /**
   * @param purchaseToken purchaseToken or {@code null} for none
   */
  public OrderLog setPurchaseToken(java.lang.String purchaseToken) {
    // The token is stored exactly as given, with no check on length or format.
    this.purchaseToken = purchaseToken;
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
  public OrderLog setUuid(java.lang.String uuid) {
    this.uuid = uuid;
    return this;
  }
  @Override
  public OrderLog set(String fieldName, Object value) {
    // The return type is narrowed for chaining. Names that do not match a field go into the
    // unknown-key map.
    return (OrderLog) super.set(fieldName, value);
  }
  @Override
  public OrderLog clone() {
    // The cast holds because cloning keeps the runtime class.
    return (OrderLog) super.clone();
  }
}
