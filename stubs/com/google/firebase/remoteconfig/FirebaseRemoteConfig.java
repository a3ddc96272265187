// Stand-in for Firebase Remote Config (not served): no server; values come from the defaults XML
// (<defaultsMap><entry><key/><value/></entry></defaultsMap>) and a fetch brings no remote values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves only values parsed by setDefaults from a defaults XML resource, which fetch and
 * activateFetched never change; getInstance makes a fresh instance, with empty defaults, whenever
 * the application context differs.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig sInstance;

    private final Context mContext;
    private final Map<String, String> mDefaults = new HashMap<>();
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = FirebaseInitProvider.getAppContext();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new FirebaseRemoteConfig(context);
        }
        return sInstance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return mSettings;
            }
        };
    }

    public synchronized void setDefaults(int resourceId) {
        mDefaults.clear();
        XmlResourceParser parser = mContext.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (type == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        mDefaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (type == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not parse the defaults XML", e);
        } finally {
            parser.close();
        }
    }

    public synchronized boolean getBoolean(String key) {
        String value = mDefaults.get(key);
        return value != null && TRUE_PATTERN.matcher(value).matches();
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // Completes at once with no network call, unlike Firebase, which fetches from its server.
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        // Always false here, since nothing is fetched; Firebase returns true when it activates
        // fetched values.
        return false;
    }
}
