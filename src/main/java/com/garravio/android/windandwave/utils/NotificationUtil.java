/*
 * Builds and posts the app's notifications, mainly a weather notification for a place shown after
 * a geofence event. hasToShowGeofenceNotification decides whether one may be sent, using a daily
 * time window and the last send time stored in AppPreferences. showPlaceNotification fills a
 * RemoteViews from the place's weather, posts it under a fixed id and then stores the send time,
 * which the next hasToShowGeofenceNotification call reads. The getNotification overloads share one
 * default channel and make sure it exists on Oreo and above before building.
 */
package com.garravio.android.windandwave.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.activities.MainActivity;
import com.garravio.android.windandwave.constants.GeofenceConstants;
import com.garravio.android.windandwave.constants.NotifConstants;
import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.SynchronizeWeatherService;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class NotificationUtil {

    /**
     * Used as the prefix for log tags and combined with method names through Util.stringsToPath.
     */
    public static final String BASIC_TAG = NotificationUtil.class.getName();

    public static boolean hasToShowGeofenceNotification(Context context) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "hasToShowGeofenceNotification");
        // The code treats a stored time of -1 as "never sent" (see the branch below); new
        // Date(-1).getTime() gives back -1, so that value passes through unchanged.
        Date lastNotif = new Date(AppPreferences.getLastGeofenceNotificationTime(context));
        Date timeNow = new Date();
        // The window bounds are today's date with only the hour replaced by Date.setHours in local
        // time. Minutes, seconds and milliseconds keep their current values, and both bounds are
        // created after timeNow.
        Date windowStart = new Date();
        windowStart.setHours(GeofenceConstants.START_HOUR);
        Date windowEnd = new Date();
        windowEnd.setHours(GeofenceConstants.END_HOUR);
        boolean result;
        // Because the bounds keep the current minutes and are created after timeNow, timeNow is
        // never after windowStart during the start hour itself, while it is still before windowEnd
        // during the end hour. For a start hour of 8 and an end hour of 20, 08:30 is outside the
        // window and 20:30 is inside it.
        if (!timeNow.after(windowStart) || !timeNow.before(windowEnd)) {
            result = false;
        } else if (lastNotif.getTime() == -1) {
            // first notif ever
            LogUtil.log(TAG, "no notification was sent yet!");
            result = true;
        } else if (PlanUtils.isPremiumPlan(context)) {
            // have at least 3 hours gap between notifications for premium user
            result = TimeUtil.hoursDifference(timeNow, lastNotif) >= GeofenceConstants.PREMIUM_PERIODIC_WINDOW_HOURS;
        } else {
            // check only days for simple user
            long lastNotifDays = TimeUnit.MILLISECONDS.toDays(lastNotif.getTime());
            long currentTimeDays = TimeUnit.MILLISECONDS.toDays(timeNow.getTime());
            LogUtil.log(TAG, "last notif days: " + lastNotifDays);
            LogUtil.log(TAG, "current time days: " + currentTimeDays);
            result = lastNotifDays < currentTimeDays;
        }
        return result;
    }

    public static Notification getNotification(Context context,
                                               NotificationManager notifMan,
                                               int iconResId,
                                               String title,
                                               String description,
                                               PendingIntent intent) {
        // channel id is used from API Level 26
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotifConstants.CHANNEL_DEFAULT_ID);
        builder.setContentTitle(title)
                .setSmallIcon(iconResId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(intent)
                .setContentText(description)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // The channel is created on every build. Creating a channel that already exists with the
        // same id does not create a second one.
        createNotificationChannel(notifMan, NotifConstants.CHANNEL_DEFAULT_ID, context.getString(R.string.app_name), context.getString(R.string.notif_channel_default_descr));
        return builder.build();
    }

    public static Notification getNotification(Context context,
                                               int iconResId,
                                               String title,
                                               String description,
                                               PendingIntent intent) {
        // A convenience overload that looks up the NotificationManager from the context, so
        // callers need not pass one in.
        NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return getNotification(context, notifMan, iconResId, title, description, intent);
    }

    public static Notification getNotification(Context context,
                                               int iconResId,
                                               NotificationManager notifMan,
                                               RemoteViews contentView,
                                               PendingIntent intent) {
        // channel id is used from API Level 26
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotifConstants.CHANNEL_DEFAULT_ID);
        // The RemoteViews replaces the standard layout, so this variant sets no title or text.
        builder.setContent(contentView)
                .setSmallIcon(iconResId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
        createNotificationChannel(notifMan, NotifConstants.CHANNEL_DEFAULT_ID, context.getString(R.string.app_name), context.getString(R.string.notif_channel_default_descr));
        return builder.build();
    }

    public static Notification getNotification(Context context,
                                               int iconResId,
                                               RemoteViews contentView,
                                               PendingIntent intent) {
        NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same lookup as the text variant, delegating to the RemoteViews builder.
        return getNotification(context, iconResId, notifMan, contentView, intent);
    }

    // for API Level 26 and above
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(@NonNull NotificationManager notifMan,
                                                  @NonNull String channelId,
                                                  @NonNull String channelName,
                                                  @NonNull String description) {
        // The runtime check is needed because @TargetApi only silences lint. NotificationChannel
        // exists only from API 26, so the body must not run on older devices.
        if (CompatibilityUtil.hasOreoApi()) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            // A null sound makes the channel silent, so notifications on it make no sound on Oreo
            // and above.
            channel.setSound(null, null);
            notifMan.createNotificationChannel(channel);
        }
    }

    public static void showPlaceNotification(Context context, Place place) {
        // Nothing is posted, and the last send time is not updated, when the place is null, when
        // its weather is still synchronizing, or when it has no current weather.
        if (place != null && !SynchronizeWeatherService.isSynchronizing(place.getId())
                && place.getWeatherNow() != null) {
            RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.item_place_widget);
            WeatherHourly now = place.getWeatherNow();
            // Today's daily weather is used only for its astronomy data, which selects the weather
            // icon for the hour of day.
            WeatherDaily today = place.getWeatherToday();

            Bitmap bitmap = Util.getBitmap(context, R.drawable.ic_navigation_white_24dp);
            remoteView.setTextViewText(R.id.tv_item_place_title, place.getName());
            if (now != null) {
                remoteView.setImageViewBitmap(R.id.iv_item_place_wind_arrow,
                        Util.rotateBitmap(bitmap, WeatherUtils.getWindDirectionIconRotation(now.getWindDirDegree().intValue())));
                remoteView.setTextViewText(R.id.tv_item_place_wind_speed,
                        WeatherUtils.getWindSpeedStr(context, now.getWindSpeedKmph()));
                // When gust data is missing, the wind speed is shown as the gust maximum; for
                // example, a null gust with a speed of 25 shows 25.
                remoteView.setTextViewText(R.id.tv_item_place_wind_gust,
                        context.getResources().getString(R.string.tv_fragment_daily_condition_gust_speed_max,
                                WeatherUtils.getWindSpeedStr(context,
                                        (now.getWindGustKmph() != null ? now.getWindGustKmph() :
                                                now.getWindSpeedKmph()).intValue())));
                remoteView.setTextViewText(R.id.tv_item_place_temperature,
                        WeatherUtils.getTemperatureStr(context, now.getTempC()));
                remoteView.setTextViewText(R.id.tv_item_place_weather_date,
                        TimeUtil.getFormattedHoursForWeather(context, now.getHourOfDay()));
                remoteView.setImageViewBitmap(R.id.wic_item_place_weather,
                        Util.getWeatherIcon(context, WeatherUtils.getWeatherIconStr(
                                context.getResources(),
                                now.getWeatherCode(),
                                now.getHourOfDay(),
                                today.getAstronomy())));
                // The background of the wind row is coloured by WeatherUtils according to the
                // current wind speed.
                int bgColor = WeatherUtils.getColorForWindSpeed(context.getResources(), now.getWindSpeedKmph());
                remoteView.setInt(R.id.ll_item_place_wind, "setBackgroundColor", bgColor);
            }

            // PendingIntent for opening app on notification click
            Intent notificationIntent = LoadActivity.getIntent(context);
            // The back stack puts the parent chain declared in the manifest for MainActivity
            // beneath the LoadActivity intent, so pressing back from the opened screen goes up
            // that chain instead of leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(notificationIntent);
            // same id just override prev notification
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(RequestCodes.PENDING_INTENT_LOAD_ACTIVITY_DEFAULT, PendingIntent.FLAG_UPDATE_CURRENT);

            // Notification manager for show built notification
            NotificationManager notifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed notification id means each new place notification replaces the previous one
            // instead of stacking up.
            notifMan.notify(NotifConstants.NOTIF_CODE_GEOFENCE,
                    getNotification(context, R.drawable.ic_windtracker_statusbar_24dp, notifMan, remoteView, pendingIntent));
            // The time is recorded only after posting, and hasToShowGeofenceNotification reads it
            // to limit how often notifications are sent.
            AppPreferences.setLastGeofenceNotificationTime(context, System.currentTimeMillis());
        }
    }

}
