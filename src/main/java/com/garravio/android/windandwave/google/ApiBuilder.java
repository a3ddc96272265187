/*
 * Builds a client for the backend Api on an Android-compatible HTTP transport, using the shared
 * JSON factory and no request initializer.
 */
package com.garravio.android.windandwave.google;

import com.garravio.android.windandwave.constants.GoogleConstants;
import com.garravio.windandwave.backend.api.Api;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;

public class ApiBuilder {

    public static HttpTransport getTransport() {
        return AndroidHttp.newCompatibleTransport();
    }

    public static Api buildApi() {
        // The root URL comes from the windandwave.api.root system property, falling back to a
        // fixed default; each call makes a new transport.
        return new Api.Builder(getTransport(), GoogleConstants.JSON_FACTORY, null)
                .setRootUrl(System.getProperty("windandwave.api.root", "https://backend.example/_ah/api"))
                .build();
    }
}
