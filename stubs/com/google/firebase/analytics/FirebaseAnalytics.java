// Stand-in for Firebase Analytics (not served): sends nothing; it logs events, screen, user id and user
// properties.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String SEARCH_TERM = "search_term";
        public static final String CURRENCY = "currency";
        public static final String QUANTITY = "quantity";
    }

    private static final String TAG = "FirebaseAnalytics";

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    /**
     * Accepts any thread, while Firebase ignores setCurrentScreen off the main thread.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.d(TAG, "setCurrentScreen " + screenName + " " + screenClassOverride);
    }

    public void setUserId(String id) {
        Log.d(TAG, "setUserId " + id);
    }

    /**
     * Unchecked here, while Firebase limits names to 24 characters and values to 36.
     */
    public void setUserProperty(String name, String value) {
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }
}
