/*
 * Sets up Firebase Remote Config with developer mode tied to the debug build and defaults from an
 * XML resource, then fetches and activates remote values. fetchConfigs calls getInstance first so
 * the developer-mode setting is in place before it chooses the cache expiration.
 */
package com.garravio.android.windandwave.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garravio.android.windandwave.BuildConfig;
import com.garravio.android.windandwave.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigUtil {
    public final static String BASIC_TAG = RemoteConfigUtil.class.getName();

    /**
     * Reapplies settings and defaults to the shared singleton on each call; reads made before a
     * fetch is activated return values from remote_config_defaults.
     */
    public static FirebaseRemoteConfig getInstance() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(BuildConfig.IS_DEBUG)
                .build();

        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        return firebaseRemoteConfig;
    }

    public static void fetchConfigs() {
        String TAG = Util.stringsToPath(BASIC_TAG, "fetchConfigs");
        final FirebaseRemoteConfig firebaseRemoteConfig = RemoteConfigUtil.getInstance();

        // Cache expiration passed to fetch; cached values younger than this are reused instead of
        // contacting the server.
        long cacheExpiration = 3600000;
        // expire the cache immediately for developer mode.
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            LogUtil.log(TAG, "Task is successful, activate fetched");
                            // Fetched values stay inactive until activateFetched runs, so
                            // getBoolean and similar reads return the previous values until then.
                            firebaseRemoteConfig.activateFetched();
                        }
                        else {
                            LogUtil.log(Log.ERROR, TAG, "task is not successful");
                        }
                    }
                });
    }
}
