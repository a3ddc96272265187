/*
 * Builds requests for the backend REST API without sending them. Each public method creates an
 * ApiRequest with an HTTP method, a URI template under the root URL and service path, an optional
 * JSON body, and the model class that the response is parsed into. Parameters added with set()
 * either fill the template or go into the query string. A request goes out only when the caller
 * invokes execute() on it. Builder supplies the transport, the JSON factory and the default URLs,
 * and build() is the only way to get an Api.
 */
package com.garravio.windandwave.backend.api;

import com.garravio.windandwave.backend.api.model.OrderLog;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.api.model.Weather;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

/**
 * Client for the backend REST API (root URL + "api/v1/"): GET weather?lat=&isPremium=&lon=,
 * GET userPreferences/{uuid}, POST userPreferences and POST order. A missing profile answers 404,
 * which execute() throws as an IOException.
 */
public class Api extends AbstractGoogleJsonClient {
  public static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";
  public static final String DEFAULT_SERVICE_PATH = "api/v1/";

  /**
   * Package-private, so callers get an Api only through Builder.build(), which passes along the
   * transport, JSON factory and URLs set on the builder.
   */
  Api(Builder builder) {
    super(builder);
  }

  public ApiRequest<Weather> getWeather(Double lat, Boolean isPremium, Double lon) {
    ApiRequest<Weather> request = new ApiRequest<Weather>("GET", "weather", null, Weather.class);
    // None of these names appears in the "weather" template, so all three become query parameters
    // on the GET.
    request.set("lat", lat).set("isPremium", isPremium).set("lon", lon);
    return request;
  }

  public ApiRequest<UserPreferences> getUserPreferences(String uuid) {
    ApiRequest<UserPreferences> request = new ApiRequest<UserPreferences>("GET", "userPreferences/{uuid}", null,
        UserPreferences.class);
    // The name matches the {uuid} template variable, so the value becomes a path segment instead
    // of a query parameter.
    request.set("uuid", uuid);
    return request;
  }

  public ApiRequest<UserPreferences> setUserPreferences(UserPreferences content) {
    // The preferences object is serialized as the POST body, and the server's reply is parsed back
    // into a new UserPreferences.
    return new ApiRequest<UserPreferences>("POST", "userPreferences", content, UserPreferences.class);
  }

  public ApiRequest<OrderLog> registerOrder(OrderLog content) {
    return new ApiRequest<OrderLog>("POST", "order", content, OrderLog.class);
  }

  /**
   * An inner, non-static class, so each request is bound to the Api that created it and uses that
   * client's transport, root URL and service path.
   */
  public class ApiRequest<T> extends AbstractGoogleJsonClientRequest<T> {
    ApiRequest(String method, String uriTemplate, Object content, Class<T> responseClass) {
      super(Api.this, method, uriTemplate, content, responseClass);
    }
  }

  public static final class Builder extends AbstractGoogleJsonClient.Builder {
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off legacy data wrapping, so request and response bodies are read
      // and written as plain JSON objects.
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // Narrows the return type so a chained call keeps the Builder type and can still end in
      // build().
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Api build() {
      return new Api(this);
    }
  }
}
