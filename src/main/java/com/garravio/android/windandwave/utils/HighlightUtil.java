/*
 * Shows a one-time ShowcaseView highlight that introduces a feature. It checks AppPreferences to
 * see whether the feature was already seen, maps the feature to title and description strings,
 * builds the view over the given target and then marks the feature as checked. Because of that
 * flag, later calls return null instead of showing the highlight again.
 */
package com.garravio.android.windandwave.utils;

import android.app.Activity;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.FeatureEnum;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;

public class HighlightUtil {

    public static ShowcaseView highlightFeature(Activity activity, FeatureEnum feature, Target target) {
        ShowcaseView showcaseView = null;
        if (!AppPreferences.isFeatureChecked(activity, feature)) {
            // -1 marks "no string mapped". Android resource ids are positive, so the titleId > 0
            // test below tells mapped features from unmapped ones.
            int titleId = -1;
            int descriptionId = -1;
            switch (feature) {
                case MAIN_SCREEN_SEARCH:
                    titleId = R.string.highlight_main_screen_search_title;
                    descriptionId = R.string.highlight_main_screen_search_text;
                    break;
                case HOME_VIEW_MODES:
                    titleId = R.string.highlight_home_view_modes_title;
                    descriptionId = R.string.highlight_home_view_modes_text;
                    break;
                case PLACE_ADD_TO_FAVORITES:
                    titleId = R.string.highlight_place_add_to_favorites_title;
                    descriptionId = R.string.highlight_place_add_to_favorites_text;
                    break;
                case PLACE_SHARE_WEATHER:
                    titleId = R.string.highlight_place_share_weather_title;
                    descriptionId = R.string.highlight_place_share_weather_text;
                    break;
                case INVITE_FRIENDS:
                    titleId = R.string.highlight_invite_friends_title;
                    descriptionId = R.string.highlight_invite_friends_text;
                    break;
                case ADD_WIDGET:
                    titleId = R.string.highlight_add_widget_title;
                    descriptionId = R.string.highlight_add_widget_text;
                    break;
                default:
                    break;
            }
            // Features that fall to the default case keep -1, so no view is built and the feature
            // is not marked as checked.
            if (titleId > 0 && descriptionId > 0) {
                showcaseView = new ShowcaseView.Builder(activity)
                        .setTarget(target)
                        .setContentTitle(activity.getString(titleId))
                        .setContentText(activity.getString(descriptionId))
                        .hideOnTouchOutside()
                        .setStyle(R.style.WindTrackerHighlightTheme)
                        .withMaterialShowcase()
                        .build();
                // The flag is saved as soon as the view is built, so the highlight will not show
                // again even if the user dismisses it without reading.
                AppPreferences.setFeatureChecked(activity, feature, true);
            }
        }
        // Null means nothing was shown, either because the feature was already checked or because
        // it has no strings, so callers must handle null.
        return showcaseView;
    }

}
