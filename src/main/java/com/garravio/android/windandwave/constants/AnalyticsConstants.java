/*
 * String keys for analytics reporting: login method values, custom event names, user property
 * names, content types, button identifiers and purchase parameters. Several user property keys are
 * marked deprecated, so any use of them compiles with a deprecation warning.
 */
package com.garravio.android.windandwave.constants;

/**
 * The constants for analytics
 */

public class AnalyticsConstants {
    /**
     * Values recorded as the sign-in method, one per supported provider.
     */
    public static final String LOGIN_METHOD_FACEBOOK = "facebook";
    public static final String LOGIN_METHOD_GOOGLE = "google";
    public static final String LOGIN_METHOD_ANONYMOUS = "anonymous";

    public static final String EVENT_AUTH_STATE_CHANGED = "auth_state_changed";
    public static final String EVENT_IN_APP_PURCHASE = "in_app_purchase_custom";

    /**
     * Deprecated keys still compile, but each use raises a deprecation warning.
     */
    @Deprecated
    public static final String USER_PROPERTY_LOGIN_METHOD = "login_method";
    @Deprecated
    public static final String USER_PROPERTY_PROVIDER_ID = "provider_id";
    public static final String USER_PROPERTY_EMAIL = "email";
    public static final String USER_PROPERTY_DISPLAY_NAME = "display_name";
    @Deprecated
    public static final String USER_PROPERTY_SEARCH_QUERY = "search_query";
    @Deprecated
    public static final String USER_PROPERTY_DEVICE_OS = "device_os";
    @Deprecated
    public static final String USER_PROPERTY_SHARED_PLACE = "shared_place";

    @Deprecated
    public static final String USER_PROPERTY_SELECTED_CONTENT = "selected_content";
    /**
     * Holds the same string as CONTENT_TYPE_CONFIRM_ADDRESS, so the two cannot be told apart by
     * value alone.
     */
    @Deprecated
    public static final String USER_PROPERTY_CONFIRM_ADDRESS = "confirm_address";

    public static final String CONTENT_TYPE_FRAGMENT = "fragment";
    public static final String CONTENT_TYPE_CONFIRM_ADDRESS = "confirm_address";
    public static final String CONTENT_TYPE_WEATHER_DETAILS = "weather_details";
    public static final String CONTENT_TYPE_BUTTON = "button";

    /**
     * Identifiers of individual buttons; the values are all distinct, so each button can be
     * counted separately.
     */
    public static final String BTN_ADD_PLACE_ID = "add_place";
    public static final String BTN_EDIT_PLACE_ID = "edit_place";
    public static final String BTN_DELETE_PLACE_ID = "delete_place";
    public static final String BTN_VIEW_ON_MAP_ID = "view_on_map";
    public static final String BTN_INVITE_FACEBOOK_FRIENDS_ID = "invite_facebook_friends";
    public static final String BTN_INVITE_FRIENDS_ID = "invite_friends";
    public static final String BTN_REPORT_PROBLEM_ID = "report_problem";
    public static final String BTN_LOG_OUT_ID = "log_out";

    /**
     * Parameter keys for purchase details: currency, quantity and product identity.
     */
    public static final String PARAM_CURRENCY = "currency";
    public static final String PARAM_QUANTITY = "quantity";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_PRODUCT_NAME = "product_name";
}
