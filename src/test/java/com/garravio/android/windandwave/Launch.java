package com.garravio.android.windandwave;

import android.app.Activity;

import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app with Robolectric as its host (see README): the backend stand-in with the sample
 * data, MyApp, then LoadActivity from the launcher intent. Prints the screen it routed to and its
 * texts. Not a test: run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start(
                new File("stubs/com/garravio/windandwave/backend/stub/sample-weather.csv"), 0);
        System.setProperty("windandwave.api.root", backend.getRootUrl());
        try {
            Activity screen = AppTestSupport.launch();
            System.out.println("Routed to: " + screen.getClass().getSimpleName());
            for (String text : AppTestSupport.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            AppTestSupport.stopBackend(backend);
        }
    }
}
