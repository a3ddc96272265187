/*
 * Request codes for activity results and pending intents. The values are all distinct, with a gap
 * between 1006 and 1010, so each result can be matched to one request.
 */
package com.garravio.android.windandwave.constants;

public class RequestCodes {
    public static final int PLACE_AUTOCOMPLETE = 1001;
    public static final int PLACE_SEARCH = 1002;
    public static final int CONFIRM_PLACE = 1003;
    public static final int GOOGLE_SIGN_IN = 1004;
    public static final int PENDING_INTENT_LOAD_ACTIVITY_DEFAULT = 1005;
    public static final int PENDING_INTENT_LOAD_ACTIVITY_SEARCH = 1006;
    public static final int PENDING_INTENT_SYNC_PLACES_SERVICE = 1010;
    public static final int SURVEY_MONKEY = 1011;
}
