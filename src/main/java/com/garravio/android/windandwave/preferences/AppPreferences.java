/*
 * Keeps the app's settings in a single private SharedPreferences file named after this class. Each
 * value has a getter and a setter that open a fresh editor and call commit(), which writes
 * synchronously before returning. Booleans, ints, longs and strings are stored directly, while
 * UserPreferences and OrderLog objects are stored as JSON text through GoogleUtil. The file is
 * shared by every method here, so clearAll wipes all of it and logOut rebuilds the few values that
 * must survive. Every method is static and takes a Context only to reach the preferences file.
 */
package com.garravio.android.windandwave.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.garravio.android.windandwave.enums.HomeViewModeEnum;
import com.garravio.android.windandwave.utils.GoogleUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.FeatureEnum;
import com.garravio.windandwave.backend.api.model.OrderLog;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.io.IOException;

public class AppPreferences {
	private static final String BASIC_TAG = AppPreferences.class.getName();

	private final static String KEY_IS_ONBOARDING = "is_onboarding";
	private final static String KEY_USER_PREFERENCES = "user_preferences";
	private final static String KEY_PENDING_USER_PREF_UPDATE = "pending_user_pref_update";
	private final static String KEY_PENDING_ORDER = "pending_order";
	private final static String KEY_GEOFENCE_NOTIF = "geofence_notif";
	private final static String KEY_SHOW_GIVE_RATING_DIALOG = "show_give_rating_dialog";
	private final static String KEY_MAIN_SCREEN_VISITS_COUNT = "main_screen_visits_count";
	private final static String KEY_IS_FEATURE_CHECKED = "is_feature_checked";
	private final static String KEY_LAST_GEOFENCE_NOTIFICATION_TIME = "last_geofence_notification_time";
	private final static String KEY_UNSEEN_NEWS_COUNT = "unseen_news_count";
	private final static String KEY_LAST_UPDATED_WEATHER_TIMESTAMP = "last_updated_weather_timestamp";
	private final static String KEY_HOME_VIEW_MODE = "home_view_mode";

	/**
	 * The file name is the fully qualified class name, so renaming or moving this class would
	 * start from an empty preferences file.
	 */
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(BASIC_TAG, Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor getEditor(Context context) {
		return getPref(context).edit();
	}

	/**
	 * Removes every key, including the visit count, the rating flag and the feature flags. Use
	 * logOut when those must be kept.
	 */
	public static void clearAll(Context context) {
		getEditor(context).clear().commit();
	}

	/**
	 * Reads the values to keep before clearing, because they are gone once clearAll commits. For
	 * example, a visit count of 7 and a rating flag of false are read, everything is wiped, and
	 * then those two values are written back. The feature flags are written back for each
	 * FeatureEnum constant, so a feature that was never checked ends up stored as false.
	 */
	public static void logOut(Context context) {
		int visitsCount = getMainScreenVisitsCount(context);
		boolean showDialog = showGiveRatingDialog(context);
		FeatureEnum[] features = FeatureEnum.values();
		boolean[] featuresChecked = new boolean[features.length];
		for (int i = 0, l = features.length; i < l; i++) {
			featuresChecked[i] = isFeatureChecked(context, features[i]);
		}
		clearAll(context);
		setMainScreenVisitsCount(context, visitsCount);
		setShowGiveRatingDialog(context, showDialog);
		for (int i = 0, l = features.length; i < l; i++) {
			setFeatureChecked(context, features[i], featuresChecked[i]);
		}
	}

	/**
	 * Defaults to true, so a fresh install or a file wiped by clearAll or logOut counts as
	 * onboarding.
	 */
	public static boolean isOnboarding(Context context) {
		return getPref(context).getBoolean(KEY_IS_ONBOARDING, true);
	}

	public static void setOnboarding(Context context, boolean onboarding) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(KEY_IS_ONBOARDING, onboarding);
		editor.commit();
	}

	/**
	 * A serialization failure is rethrown unchecked, so callers get no silent partial save.
	 */
	public static void setUserPreferences(Context context, UserPreferences up) {
		SharedPreferences.Editor editor = getEditor(context);
		try {
			editor.putString(KEY_USER_PREFERENCES, GoogleUtil.objectToJsonString(up));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only checks that the key exists. It does not check that the stored JSON still parses.
	 */
	public static boolean hasUserPreferences(Context context) {
		return getPref(context).contains(KEY_USER_PREFERENCES);
	}

	public static UserPreferences getUserPreferences(Context context) {
		try {
			// Passes null to the parser when nothing has been stored. Callers use
			// hasUserPreferences first when the key may be missing.
			return GoogleUtil.jsonToObject(UserPreferences.class, getPref(context).getString(KEY_USER_PREFERENCES, null));
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Acts as a flag only. The preferences themselves are kept under a separate key.
	 */
	public static void setPendingUserPrefUpdate(Context context, boolean pending) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(KEY_PENDING_USER_PREF_UPDATE, pending);
		editor.commit();
	}

	public static boolean hasPendingUserPrefUpdate(Context context) {
		return getPref(context).getBoolean(KEY_PENDING_USER_PREF_UPDATE, false);
	}

	/**
	 * Stored as JSON, in the same way as the user preferences. hasPendingOrder reports whether a
	 * value exists, and clearPendingOrder removes the key.
	 */
	public static void setPendingOrder(Context context, OrderLog order) {
		SharedPreferences.Editor editor = getEditor(context);
		try {
			editor.putString(KEY_PENDING_ORDER, GoogleUtil.objectToJsonString(order));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static OrderLog getPendingOrder(Context context) {
		try {
			return GoogleUtil.jsonToObject(OrderLog.class, getPref(context).getString(KEY_PENDING_ORDER, null));
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes the key instead of storing null, so hasPendingOrder returns false afterwards.
	 */
	public static void clearPendingOrder(Context context) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.remove(KEY_PENDING_ORDER);
		editor.commit();
	}

	public static boolean hasPendingOrder(Context context) {
		return getPref(context).contains(KEY_PENDING_ORDER);
	}

	public static void setGeofenceNotif(Context context, boolean isEnabled) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(KEY_GEOFENCE_NOTIF, isEnabled);
		editor.commit();
	}

	/**
	 * Defaults to true, so geofence notifications are on until they are turned off explicitly.
	 */
	public static boolean getGeofenceNotif(Context context) {
		return getPref(context).getBoolean(KEY_GEOFENCE_NOTIF, true);
	}

	public static int getMainScreenVisitsCount(Context context) {
		return getPref(context).getInt(KEY_MAIN_SCREEN_VISITS_COUNT, 0);
	}

	public static void setMainScreenVisitsCount(Context context, int visits) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(KEY_MAIN_SCREEN_VISITS_COUNT, visits);
		editor.commit();
	}

	/**
	 * Reads and writes in two separate steps, so it returns the stored count plus one. From 0 it
	 * stores and returns 1.
	 */
	public static int incrementMainScreenVisitsCount(Context context) {
		int res = getMainScreenVisitsCount(context) + 1;
		setMainScreenVisitsCount(context, res);
		return res;
	}

	/**
	 * Defaults to true until setShowGiveRatingDialog stores false.
	 */
	public static boolean showGiveRatingDialog(Context context) {
		return getPref(context).getBoolean(KEY_SHOW_GIVE_RATING_DIALOG, true);
	}

	public static void setShowGiveRatingDialog(Context context, boolean show) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(KEY_SHOW_GIVE_RATING_DIALOG, show);
		editor.commit();
	}


	/**
	 * Builds one key per feature from the enum constant's name. A constant named X gives the key
	 * "is_feature_checked_X", so renaming a constant loses its stored flag.
	 */
	private static String getFeatureCheckedName(FeatureEnum feature) {
		return KEY_IS_FEATURE_CHECKED + "_" + feature.name();
	}

	public static boolean isFeatureChecked(Context context, FeatureEnum feature) {
		return getPref(context).getBoolean(getFeatureCheckedName(feature), false);
	}

	public static void setFeatureChecked(Context context, FeatureEnum feature, boolean isChecked) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(getFeatureCheckedName(feature), isChecked);
		editor.commit();
	}

	public static void setLastGeofenceNotificationTime(Context context, long notificationTime) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putLong(KEY_LAST_GEOFENCE_NOTIFICATION_TIME, notificationTime);
		editor.commit();
	}

	/**
	 * Returns -1 when no notification time has ever been stored, which is never a real timestamp.
	 */
	public static long getLastGeofenceNotificationTime(Context context) {
		return getPref(context).getLong(KEY_LAST_GEOFENCE_NOTIFICATION_TIME, -1);
	}

	public static int getUnseenNewsCount(Context context) {
		return getPref(context).getInt(KEY_UNSEEN_NEWS_COUNT, 0);
	}

	public static void setUnseenNewsCount(Context context, int count) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(KEY_UNSEEN_NEWS_COUNT, count);
		editor.commit();
	}

	/**
	 * Same read, add one, write pattern as the visit count. The value goes from 0 to 1 on first
	 * use.
	 */
	public static int incrementUnseenNewsCount(Context context) {
		int res = getUnseenNewsCount(context) + 1;
		setUnseenNewsCount(context, res);
		return res;
	}

	public static void setLastWeatherUpdatedTime(Context context, long time) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putLong(KEY_LAST_UPDATED_WEATHER_TIMESTAMP, time);
		editor.commit();
	}

	/**
	 * Returns -1 when weather has never been marked as updated.
	 */
	public static long getLastWeatherUpdatedTime(Context context) {
		return getPref(context).getLong(KEY_LAST_UPDATED_WEATHER_TIMESTAMP, -1);
	}

	/**
	 * Returns null when nothing is stored. A stored name that no longer matches a HomeViewModeEnum
	 * constant makes valueOf throw IllegalArgumentException.
	 */
	public static HomeViewModeEnum getHomeViewMode(Context context) {
		String val = getPref(context).getString(KEY_HOME_VIEW_MODE, null);
		return Util.isStringNotNull(val)? HomeViewModeEnum.valueOf(val) : null;
	}

	/**
	 * The mode must not be null, because its name() is what gets stored and getHomeViewMode reads
	 * it back.
	 */
	public static void setHomeViewMode(Context context, HomeViewModeEnum mode) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(KEY_HOME_VIEW_MODE, mode.name());
		editor.commit();
	}
}
