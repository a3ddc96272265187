/*
 * Builds the widget layout for each widget id passed to onUpdate and pushes it through
 * AppWidgetManager. For each id it prepares a WidgetService intent that carries the id, plus
 * pending intents that open the app or its search screen. The layout takes one of three states: a
 * sign-in prompt when the login status is FIREBASE_LOGGED, the place list with header controls
 * when stored places exist, or a no-results panel that opens search. The list rows come from the
 * remote adapter, and the notify call prompts it to reload. getBroadcastUpdate builds an update
 * intent for every placed instance of this widget, and broadcasting that intent brings control
 * back into onUpdate.
 */
package com.garravio.android.windandwave.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.LoadActivity;
import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.abstracts.ASugarRecord;
import com.garravio.android.windandwave.services.WidgetService;
import com.garravio.android.windandwave.utils.LoginUtil;
import com.garravio.android.windandwave.utils.TimeUtil;

public class WindTrackerAppWidgetProvider extends AppWidgetProvider {

    /**
     * Extra key under which DataLoadFactory stores the row position in each row's fill-in intent.
     */
    public static final String EXTRA_ITEM = "place_item";

    public static Intent getBroadcastUpdate(Context context) {
        Intent toBeBroadcast = new Intent(context.getApplicationContext(), WindTrackerAppWidgetProvider.class);
        toBeBroadcast.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Holds the ids of every placed instance; if there are none the array is empty and
        // onUpdate's loop does nothing.
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WindTrackerAppWidgetProvider.class));
        toBeBroadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        return toBeBroadcast;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,  int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            Intent svcIntent = new Intent(context, WidgetService.class);
            int appWidgetId = appWidgetIds[i];

            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Encoding the intent, extras included, into its own data URI makes the intents for
            // different widget ids differ under Intent.filterEquals, which ignores extras; without
            // it, different widgets could end up sharing one adapter.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_places_list_view);
            Intent intentGotoApp = LoadActivity.getIntent(context);
            // The two request codes keep the app and search PendingIntents apart.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            PendingIntent pendingIntentGotoApp = PendingIntent.getActivity(context, RequestCodes.PENDING_INTENT_LOAD_ACTIVITY_DEFAULT, intentGotoApp, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intentActionSearch = LoadActivity.getIntentActionSearch(context);
            PendingIntent pendingIntentActionSearch = PendingIntent.getActivity(context, RequestCodes.PENDING_INTENT_LOAD_ACTIVITY_SEARCH, intentActionSearch, PendingIntent.FLAG_UPDATE_CURRENT);

            //header remote view
            remoteView.setOnClickPendingIntent(R.id.ll_widget_app_info_holder, pendingIntentGotoApp);

            // In this state no remote adapter is set and the list holder is gone, so only the
            // header and the sign-in text remain, and both open the app.
            if (LoginUtil.getLoginStatus(context) == LoginUtil.LoginStatus.FIREBASE_LOGGED) {
                remoteView.setViewVisibility(R.id.tv_places_sign_in, View.VISIBLE);
                remoteView.setViewVisibility(R.id.fl_places_list_holder, View.GONE);
                remoteView.setViewVisibility(R.id.ll_places_no_results, View.GONE);
                remoteView.setViewVisibility(R.id.ll_widget_last_update_container, View.GONE);
                remoteView.setViewVisibility(R.id.iv_widget_place_root, View.GONE);
                remoteView.setViewVisibility(R.id.iv_widget_place_search, View.GONE);

                remoteView.setOnClickPendingIntent(R.id.tv_places_sign_in, pendingIntentGotoApp);
                remoteView.setEmptyView(R.id.lv_places, R.id.tv_places_sign_in);
                remoteView.setOnClickPendingIntent(R.id.ll_widget_app_info_holder, pendingIntentGotoApp);
            } else {
                remoteView.setViewVisibility(R.id.tv_places_sign_in, View.GONE);

                // Counts every stored Place record to choose between the list layout and the
                // no-results panel.
                if (ASugarRecord.count(Place.class) > 0) {
                    remoteView.setViewVisibility(R.id.fl_places_list_holder, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.ll_places_no_results, View.GONE);
                    remoteView.setViewVisibility(R.id.iv_widget_place_search, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.ll_widget_last_update_container, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.iv_widget_place_root, View.VISIBLE);

                    remoteView.setOnClickPendingIntent(R.id.iv_widget_place_root, pendingIntentGotoApp);
                    remoteView.setOnClickPendingIntent(R.id.rl_widget_place_root, pendingIntentGotoApp);

                    remoteView.setOnClickPendingIntent(R.id.ll_widget_last_update_container, pendingIntentGotoApp);
                    // The template is merged with each row's fill-in intent, so a tapped row opens
                    // the app with its position under EXTRA_ITEM.
                    remoteView.setPendingIntentTemplate(R.id.lv_places, pendingIntentGotoApp);
                    // The timestamp shows when this update ran, formatted with the widget's date
                    // pattern.
                    remoteView.setTextViewText(R.id.tv_widget_places_last_update, TimeUtil.getFormattedDate(context, System.currentTimeMillis(), TimeUtil.DATE_PATTERN_WIDGET_LAST_UPDATE_KEY));
                    remoteView.setOnClickPendingIntent(R.id.iv_widget_place_search, pendingIntentActionSearch);
                } else {
                    remoteView.setViewVisibility(R.id.fl_places_list_holder, View.GONE);
                    remoteView.setViewVisibility(R.id.ll_places_no_results, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.ll_widget_last_update_container, View.GONE);
                    remoteView.setViewVisibility(R.id.iv_widget_place_root, View.GONE);
                    remoteView.setViewVisibility(R.id.iv_widget_place_search, View.GONE);
                    remoteView.setOnClickPendingIntent(R.id.ll_places_no_results, pendingIntentActionSearch);
                }

                remoteView.setOnClickPendingIntent(R.id.ll_widget_app_info_holder, pendingIntentGotoApp);
                // Both signed-in states bind the list to WidgetService; if the adapter yields no
                // rows, the no-results panel serves as the list's empty view.
                remoteView.setRemoteAdapter(R.id.lv_places, svcIntent);
                remoteView.setEmptyView(R.id.lv_places, R.id.ll_places_no_results);
            }

            // Prompts the adapter's onDataSetChanged so the rows reload, and the next call pushes
            // the rebuilt layout.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lv_places);
            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
        }
    }
}
