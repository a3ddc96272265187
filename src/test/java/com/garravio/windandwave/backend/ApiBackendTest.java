package com.garravio.windandwave.backend;

import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.windandwave.backend.api.Api;
import com.garravio.windandwave.backend.api.model.OrderLog;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.stub.BackendStandIn;
import com.google.api.client.http.HttpResponseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApiBackendTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private BackendStandIn mBackend;
    private Api mApi;

    @Before
    public void setUp() throws IOException {
        File data = mFolder.newFile("weather.csv");
        Files.write(data.toPath(), Arrays.asList(
                "# place,lat,lon,dayOffset,hour,windSpeedKmph,windGustKmph,windDirDegree,tempC,weatherCode,desc,precipMM,humidity,pressure",
                "Bay,45.0,9.0,-1,12,5,8,90,20,113,Sunny,0.0,50,1010",
                "Bay,45.0,9.0,0,9,18,25,180,21,116,Partly cloudy,0.0,60,1012",
                "Bay,45.0,9.0,0,12,24,31,200,24,113,Sunny,0.0,55,1011",
                "Bay,45.0,9.0,1,12,10,14,270,19,296,Light rain,1.2,80,1005"), StandardCharsets.UTF_8);
        mBackend = BackendStandIn.start(data, 0);
        System.setProperty("windandwave.api.root", mBackend.getRootUrl());
        mApi = ApiBuilder.buildApi();
    }

    @After
    public void tearDown() {
        System.clearProperty("windandwave.api.root");
        mBackend.stop();
    }

    @Test
    public void weatherForPlaceInFileHasDaysFromToday() throws IOException {
        Weather weather = mApi.getWeather(45.1, false, 9.1).execute();

        assertEquals(2, weather.getDaily().size());
        WeatherDaily today = weather.getDaily().get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), today.getDateStr());
        assertEquals(2, today.getHourlyWeather().size());
        assertEquals(Integer.valueOf(24), today.getHourlyWeather().get(1).getWindSpeedKmph());
        assertEquals("S", today.getHourlyWeather().get(0).getWindDir16Point());
        assertEquals(Integer.valueOf(24), today.getMaxTempC());
        assertNotNull(today.getAstronomy().getSunrise());
    }

    @Test
    public void placeWithNoDataHasNoDays() throws IOException {
        assertTrue(mApi.getWeather(0.0, true, 0.0).execute().getDaily().isEmpty());
    }

    @Test
    public void preferencesRoundTripStampedAndPlanNotRaised() throws IOException {
        mApi.setUserPreferences(new UserPreferences().setUuid("u1").setPlan("FREE")).execute();
        mApi.setUserPreferences(new UserPreferences().setUuid("u1").setPlan("BREEZE")
                .setSports(Arrays.asList("KITESURFING"))).execute();

        UserPreferences stored = mApi.getUserPreferenes("u1").execute();
        assertEquals("FREE", stored.getPlan());
        assertEquals(Arrays.asList("KITESURFING"), stored.getSports());
        assertNotNull(stored.getLastUpdatedAt());
    }

    @Test
    public void unknownUserIsNotFound() throws IOException {
        try {
            mApi.getUserPreferenes("nobody").execute();
            fail();
        } catch (HttpResponseException e) {
            assertEquals(404, e.getStatusCode());
        }
    }

    @Test
    public void orderIsRecorded() throws IOException {
        mApi.registerOrder(new OrderLog().setUuid("u1").setOrderId("order-1")).execute();

        assertEquals("order-1", mBackend.getOrders().get(0).getOrderId());
    }
}
