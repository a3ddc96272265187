// Stand-in for Firebase Analytics (not served): sends nothing; it records events, screen, user id and user
// properties in memory and logs them.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private static FirebaseAnalytics sInstance;

    private final Context mContext;
    private final List<String> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new HashMap<>();
    private String mUserId;
    private String mScreenName;

    private FirebaseAnalytics(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new FirebaseAnalytics(appContext);
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(name);
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mScreenName = screenName;
        Log.d(TAG, "setCurrentScreen " + screenName + " " + screenClassOverride);
    }

    public synchronized void setUserId(String id) {
        mUserId = id;
        Log.d(TAG, "setUserId " + id);
    }

    public synchronized void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }
}
