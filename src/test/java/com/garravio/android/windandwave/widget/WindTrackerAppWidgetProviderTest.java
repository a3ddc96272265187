package com.garravio.android.windandwave.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.services.WidgetService;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WindTrackerAppWidgetProviderTest {
    @Test
    public void widgetAsksToSignInThenListsPlaces() throws Exception {
        BackendStandIn backend = startBackend(forecast("Bay", 45.0, 9.0, 20));
        try {
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
            int id = widgets.createWidget(WindTrackerAppWidgetProvider.class, R.layout.widget_places_list_view);
            assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.tv_places_sign_in).getVisibility());

            signedInUser(PlanEnum.FREE);
            Place bay = savePlace("Bay", 45.0, 9.0);
            bay.setWeather(ApiBuilder.buildApi().getWeather(45.0, false, 9.0).execute());
            bay.save();
            savePlace("Lake", 46.0, 8.0);
            // idle() lets the provider handle the broadcast before the widget's view is read
            // again.
            app().sendBroadcast(WindTrackerAppWidgetProvider.getBroadcastUpdate(app()));
            idle();

            assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.fl_places_list_holder).getVisibility());
            // setRemoteAdapter takes effect only under an AppWidgetHostView
            RemoteViews received = ReflectionHelpers.getField(
                    ((Map<?, ?>) ReflectionHelpers.getField(widgets, "widgetInfos")).get(id), "lastRemoteViews");
            View hosted = received.apply(app(), new AppWidgetHostView(app()));
            // The applied list view keeps the adapter set by setRemoteAdapter in mRemoteAdapter;
            // its service intent names the RemoteViewsService a host would bind to.
            Object adapter = ReflectionHelpers.getField(hosted.findViewById(R.id.lv_places), "mRemoteAdapter");
            Intent intent = ReflectionHelpers.callInstanceMethod(adapter, "getRemoteViewsServiceIntent");
            assertEquals(WidgetService.class.getName(), intent.getComponent().getClassName());
            assertEquals(id, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            RemoteViewsService.RemoteViewsFactory rows =
                    Robolectric.buildService(WidgetService.class, intent).create().get().onGetViewFactory(intent);
            // The factory gets onCreate and then onDataSetChanged, in that order, before its count
            // and rows are read.
            rows.onCreate();
            rows.onDataSetChanged();
            assertEquals(2, rows.getCount());
            assertEquals(Arrays.asList("Lake"), texts(rows.getViewAt(0).apply(app(), new FrameLayout(app()))));
            assertTrue(texts(rows.getViewAt(1).apply(app(), new FrameLayout(app()))).containsAll(Arrays.asList("Bay", "10.8 kt")));
        } finally {
            stopBackend(backend);
        }
    }
}
