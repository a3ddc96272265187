package com.garravio.android.windandwave.utils;

import com.garravio.android.windandwave.constants.GoogleConstants;
import com.google.api.client.json.GenericJson;

import java.io.IOException;

/**
 * JSON conversion of the backend models through the shared GoogleConstants.JSON_FACTORY. Null maps
 * to null both ways.
 */
public class GoogleUtil {

    public static String objectToJsonString(GenericJson object) throws IOException {
        return object != null ? GoogleConstants.JSON_FACTORY.toString(object) : null;
    }

    public static <T extends GenericJson> T jsonToObject(Class<T> cls, String json) throws IOException {
        return json != null ? GoogleConstants.JSON_FACTORY.fromString(json, cls) : null;
    }
}
