/*
 * Lists the feature identifiers as plain enum constants with no data.
 */
package com.garravio.common.windandwave.enums;

public enum FeatureEnum {
    MAIN_SCREEN_SEARCH,
    PLACE_ADD_TO_FAVORITES,
    PLACE_SHARE_WEATHER,
    INVITE_FRIENDS,
    ADD_WIDGET,
    HOME_VIEW_MODES
}
