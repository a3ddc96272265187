/*
 * Base screen for the app that sets the navigation bar colour and gets the Firebase Analytics
 * instance in onCreate, then reports the current screen on every onResume using the names the
 * subclass supplies. The public log methods each build a Bundle, usually holding the same value
 * under a standard Firebase parameter and under a custom key, and send it as one event. Further
 * methods set the signed-in user's id and properties, and clear them again. mAnalytics is assigned
 * only in onCreate, so every log and property method must run after onCreate.
 */
package com.garravio.android.windandwave.activities.abstracts;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.utils.CompatibilityUtil;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.SportEnum;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public abstract class AActivity extends AppCompatActivity {

    private static final String BASIC_TAG = AActivity.class.getName();

    /**
     * Null until onCreate runs; onResume and every log or property method use it without a null
     * check.
     */
    protected FirebaseAnalytics mAnalytics;

    /**
     * These three hooks are read only in onResume, where they are passed straight to
     * setCurrentScreen to name the screen being shown.
     */
    protected abstract String getScreenName();
    protected abstract Activity getCurrentActivity();
    protected abstract String getScreenClassOverride();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Context.getColor(int) exists only from API 23, so on API 21 and 22 the call throws
        // NoSuchMethodError; the catch logs it and the bar keeps its default colour.
        if(CompatibilityUtil.hasLollipopApi()){
            try {
                getWindow().setNavigationBarColor(getColor(R.color.primaryDark));
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

        mAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen from another one reports it again.
        mAnalytics.setCurrentScreen(getCurrentActivity(), getScreenName(), getScreenClassOverride());
    }

    public FirebaseAnalytics getAnalytics() {
        return mAnalytics;
    }

    /**
     * The same string goes under the standard content-type parameter and the custom "login_method"
     * key.
     */
    public void logLoginMethod(String loginMethod) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, loginMethod);
        bundle.putString("login_method", loginMethod);

        mAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void logSearchPlace(String searchQuery) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchQuery);
        bundle.putString("search_query", searchQuery);

        mAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    /**
     * A null place logs nothing; otherwise the id is "lat,lon", for example lat 41.5 and lon 2.1
     * give "41.5,2.1".
     */
    public void logShareWeather(Place place) {
        if(place != null) {
            Bundle bundle = new Bundle();

            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "weather_details");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.format("%s,%s", place.getLat(), place.getLon()));
            bundle.putString("shared_place", String.format("%s,%s", place.getLat(), place.getLon()));

            mAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
        }
    }

    /**
     * logFragmentSelected and logButtonClick send their events through here. For example,
     * contentType "button" and itemId "share" give the custom value "Content type: button, item
     * id: share".
     */
    public void logSelectContent(String contentType, String itemId) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString("selected_content", String.format("Content type: %s, item id: %s", contentType, itemId));

        mAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void logFragmentSelected(String fragmentTag) {
        logSelectContent("fragment", fragmentTag);
    }

    public void logButtonClick(String buttonId) {
        logSelectContent("button", buttonId);
    }

    /**
     * Unlike the Place methods, this has no null check, so address must be non-null. The confirmed
     * flag appears only in the custom value, for example "41.5,2.1, confirmed: true".
     */
    public void logConfirmAddress(Address address, boolean confirmed) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "confirm_address");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.format("%s,%s", address.getLatitude(), address.getLongitude()));
        bundle.putString("confirm_address", String.format("%s,%s, confirmed: %s", address.getLatitude(), address.getLongitude(), String.valueOf(confirmed)));

        mAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Sends a SELECT_CONTENT event with type "weather_details", while logShareWeather sends a
     * SHARE event for the same coordinates.
     */
    public void logWeatherDetailsView(Place place) {
        if(place != null) {
            logSelectContent("weather_details", String.format("%s,%s", place.getLat(), place.getLon()));
        }
    }

    public void logAuthStateChangedEvent() {
        LogUtil.log(Util.stringsToPath(BASIC_TAG, "logAuthStateChangedEvent"), "called");

        Bundle bundle = new Bundle();
        // The event carries no parameters; only its name is recorded.
        mAnalytics.logEvent("auth_state_changed", bundle);
    }

    public void logInAppPurchaseEvent(String productId, String productName, String currency, int quantity) {
        Bundle bundle = new Bundle();

        bundle.putString("product_id", productId);
        bundle.putString("product_name", productName);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, quantity);

        mAnalytics.logEvent("in_app_purchase_custom", bundle);
    }

    /**
     * user must be non-null; the auth listener in AUserActivity checks for this before it calls
     * here.
     */
    public void setAnalyticsBasicUserProperties(FirebaseUser user) {
        mAnalytics.setUserId(user.getUid());
        mAnalytics.setUserProperty("email", user.getEmail());
        mAnalytics.setUserProperty("display_name", user.getDisplayName());
    }

    /**
     * Each interest sets "INTEREST_" plus the interest to "true"; a null or empty list sets
     * nothing.
     */
    public void setAnalyticsInterestsUserProperties(List<String> interests) {
        if(Util.isListNotEmpty(interests)) {
            for(String interest : interests) {
                mAnalytics.setUserProperty(getAnalyticsInterestKey(interest), "true");
            }
        }
    }

    /**
     * Setting a property to null clears it. The interest keys cleared are the "INTEREST_" keys for
     * every SportEnum name, so an interest set with any other string is not removed here.
     */
    public void clearAnalyticsUserProperties() {
        mAnalytics.setUserId(null);
        mAnalytics.setUserProperty("confirm_address", null);
        mAnalytics.setUserProperty("login_method", null);
        mAnalytics.setUserProperty("search_query", null);
        mAnalytics.setUserProperty("selected_content", null);
        mAnalytics.setUserProperty("shared_place", null);
        mAnalytics.setUserProperty("email", null);
        mAnalytics.setUserProperty("display_name", null);
        mAnalytics.setUserProperty("provider_id", null);
        mAnalytics.setUserProperty("device_os", null);

        for(SportEnum sport : SportEnum.values()) {
            mAnalytics.setUserProperty(getAnalyticsInterestKey(sport.name()), null);
        }
    }

    /**
     * Both the set and the clear methods build keys here, so the two key sets stay identical.
     */
    private String getAnalyticsInterestKey(String interestKey) {
        return "INTEREST_" + interestKey;
    }

}
