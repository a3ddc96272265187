package com.garravio.android.windandwave.services;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnSynchronizingWeatherEvent;
import com.garravio.android.windandwave.models.eventbus.OnWeatherUpdatedEvent;
import com.garravio.android.windandwave.widget.WindTrackerAppWidgetProvider;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SynchronizeWeatherServiceTest {
    @Test
    public void placeWeatherIsStoredAnnouncedAndWidgetRefreshed() throws Exception {
        BackendStandIn backend = startBackend(forecast("Bay", 45.0, 9.0, 20));
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        try {
            runTasksInLine();
            signedInUser(PlanEnum.FREE);
            long id = savePlace("Bay", 45.0, 9.0).getId();

            Intent intent = SynchronizeWeatherService.getIntent(app(), id);
            // Marks a different place as syncing before the start, so this sync is not the only
            // one in flight.
            SynchronizeWeatherService.setSynchronizing(id + 1, true); // another place is syncing
            ServiceController<SynchronizeWeatherService> service =
                    Robolectric.buildService(SynchronizeWeatherService.class, intent).create().startCommand(0, 1);
            idle();
            // the other sync keeps the service and its notification
            assertFalse(shadowOf(service.get()).isForegroundStopped() || shadowOf(service.get()).isStoppedBySelf());
            // Clearing the flag leaves no other sync, so the next start command is the last one.
            SynchronizeWeatherService.setSynchronizing(id + 1, false);

            assertNotNull(Place.findById(id, true).getWeatherToday());
            List<OnSynchronizingWeatherEvent> syncs = recorder.of(OnSynchronizingWeatherEvent.class);
            assertEquals(2, syncs.size());
            // Exactly two events, the start (true) then the end (false).
            assertTrue(syncs.get(0).isSynchronizing() && !syncs.get(1).isSynchronizing());
            assertEquals(id, recorder.of(OnWeatherUpdatedEvent.class).get(0).getPlaceId());
            boolean widgetRefreshed = false;
            // Scans every recorded broadcast; |= keeps the flag true once an APPWIDGET_UPDATE
            // aimed at the widget provider is found.
            for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
                widgetRefreshed |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())
                        && WindTrackerAppWidgetProvider.class.getName().equals(sent.getComponent().getClassName());
            }
            assertTrue(widgetRefreshed);

            // the last sync ends the service
            service.startCommand(0, 2);
            idle();
            assertTrue(shadowOf(service.get()).isForegroundStopped() && shadowOf(service.get()).isStoppedBySelf());
        } finally {
            EventBus.getDefault().unregister(recorder);
            stopBackend(backend);
        }
    }
}
