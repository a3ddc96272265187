/*
 * Backend endpoint root and one shared JSON factory, created once at class load and reused by
 * every caller of JSON_FACTORY.
 */
package com.garravio.android.windandwave.constants;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.json.JsonFactory;

public class GoogleConstants {

    public static final String API_URL =
            "https://6-dot-windandwaveapp.appspot.com/_ah/api";

    public static final JsonFactory JSON_FACTORY = new AndroidJsonFactory();
}
