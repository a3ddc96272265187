package com.garravio.android.windandwave.utils;

import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

public class FirebaseUtil {

    @Deprecated
    public static void subscribeToNews(UserPreferences userPreferences,
                                       boolean subscribe) {
        // The general "news" topic is handled outside the try, so it still changes even if a
        // per-sport topic throws below.
        FirebaseMessaging fm =  FirebaseMessaging.getInstance();
        if (subscribe) {
            fm.subscribeToTopic("news");
        } else {
            fm.unsubscribeFromTopic("news");
        }

        // subscribe by sport categories
        String topic;
        try {
            // Topics are "news_" plus the lowercased sport, e.g. SURF gives news_surf. Null or
            // empty entries and OTHER are skipped.
            if (userPreferences != null && userPreferences.getSports() != null && Util.isListNotEmpty(userPreferences.getSports())) {
                for (String cat : userPreferences.getSports()) {
                    if (!Util.isStringNotNull(cat) || cat.equals("OTHER")) {
                        continue;
                    }
                    if (subscribe) {
                        topic = String.format(Locale.ENGLISH, "%s_%s", "news", cat.toLowerCase(Locale.ENGLISH));
                        fm.subscribeToTopic(topic);
                    } else {
                        topic = String.format(Locale.ENGLISH, "%s_%s", "news", cat.toLowerCase(Locale.ENGLISH));
                        fm.unsubscribeFromTopic(topic);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
