/*
 * Subscribes the device to Firebase Cloud Messaging news topics, or unsubscribes it, depending on
 * the subscribe flag. The base news topic is always switched, and then one topic is derived for
 * each sport in the user's preferences.
 */
package com.garravio.android.windandwave.utils;

import com.garravio.android.windandwave.constants.Constants;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

public class FirebaseUtil {

    @Deprecated
    public static void subscribeToNews(UserPreferences userPreferences,
                                       boolean subscribe) {
        FirebaseMessaging fm =  FirebaseMessaging.getInstance();
        if (subscribe) {
            fm.subscribeToTopic(Constants.TOPIC_NEWS);
        } else {
            fm.unsubscribeFromTopic(Constants.TOPIC_NEWS);
        }

        // subscribe by sport categories
        String topic;
        // The per-sport topic is TOPIC_NEWS, an underscore and the lowercased sport, e.g. "Kite"
        // becomes TOPIC_NEWS + "_kite". Locale.ENGLISH keeps the lowercasing independent of the
        // device language.
        try {
            if (userPreferences != null && userPreferences.getSports() != null && Util.isListNotEmpty(userPreferences.getSports())) {
                for (String cat : userPreferences.getSports()) {
                    // Null categories and the TOPIC_OTHER category are skipped, so neither
                    // produces a topic.
                    if (!Util.isStringNotNull(cat) || cat.equals(Constants.TOPIC_OTHER)) {
                        continue;
                    }
                    if (subscribe) {
                        topic = String.format(Locale.ENGLISH, "%s_%s", Constants.TOPIC_NEWS, cat.toLowerCase(Locale.ENGLISH));
                        fm.subscribeToTopic(topic);
                    } else {
                        topic = String.format(Locale.ENGLISH, "%s_%s", Constants.TOPIC_NEWS, cat.toLowerCase(Locale.ENGLISH));
                        fm.unsubscribeFromTopic(topic);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only printed. The change to the base topic above stays in effect
            // even if the loop stops partway.
            e.printStackTrace();
        }
    }

}
