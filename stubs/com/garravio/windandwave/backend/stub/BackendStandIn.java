// Stand-in for the app's backend (the REST API behind backend.api.Api), for tests and the local start.
package com.garravio.windandwave.backend.stub;

import com.garravio.windandwave.backend.api.model.Astronomy;
import com.garravio.windandwave.backend.api.model.OrderLog;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * Serves GET weather, GET/POST userPreferences and POST order under /_ah/api/api/v1/ on 127.0.0.1.
 * The data file is CSV, one forecast hour a line ('#' starts a comment):
 * place,lat,lon,dayOffset,hour,windSpeedKmph,windGustKmph,windDirDegree,tempC,weatherCode,desc,precipMM,humidity,pressure
 * where dayOffset counts days from today (0 = today) and hour is the local hour of day.
 */
public class BackendStandIn implements HttpHandler {
    private static final String PATH = "/_ah/api/api/v1/";
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final double MAX_DISTANCE_KM = 50;
    private static final String[] DIRS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private final List<String[]> mRecords = new ArrayList<>();
    private final Map<String, UserPreferences> mPreferences = new HashMap<>();
    private final List<OrderLog> mOrders = new ArrayList<>();
    private HttpServer mServer;

    public static BackendStandIn start(File dataFile, int port) throws IOException {
        BackendStandIn backend = new BackendStandIn();
        for (String line : Files.readAllLines(dataFile.toPath(), UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                backend.mRecords.add(line.split(",", -1));
            }
        }
        backend.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.mServer.createContext(PATH, backend);
        backend.mServer.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("windandwave.api.root=" + backend.getRootUrl());
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/_ah/api";
    }

    public List<OrderLog> getOrders() {
        return mOrders;
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        boolean post = "POST".equals(exchange.getRequestMethod());
        Object result = null;
        if (!post && path.equals("weather")) {
            Map<String, String> query = new HashMap<>();
            for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] pair = param.split("=", 2);
                query.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
            }
            result = getWeather(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
        } else if (!post && path.startsWith("userPreferences/")) {
            result = mPreferences.get(path.substring("userPreferences/".length()));
        } else if (post && path.equals("userPreferences")) {
            UserPreferences up = read(exchange, UserPreferences.class);
            UserPreferences stored = mPreferences.get(up.getUuid());
            if (stored != null) {
                // the plan is never changed by the app, only kept
                up.setPlan(stored.getPlan());
            }
            up.setLastUpdatedAt(System.currentTimeMillis());
            mPreferences.put(up.getUuid(), up);
            result = up;
        } else if (post && path.equals("order")) {
            OrderLog order = read(exchange, OrderLog.class);
            mOrders.add(order);
            result = order;
        }
        if (result == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = JSON_FACTORY.toByteArray(result);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static <T> T read(HttpExchange exchange, Class<T> cls) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return JSON_FACTORY.fromInputStream(in, UTF_8, cls);
    }

    private Weather getWeather(double lat, double lon) {
        String place = null;
        double nearest = MAX_DISTANCE_KM;
        for (String[] r : mRecords) {
            double distance = distanceKm(lat, lon, Double.parseDouble(r[1]), Double.parseDouble(r[2]));
            if (distance <= nearest) {
                nearest = distance;
                place = r[0];
            }
        }
        if (place == null) {
            // no record near this point: no answer, as for an unknown user
            return null;
        }
        Map<Integer, WeatherDaily> days = new TreeMap<>();
        for (String[] r : mRecords) {
            int offset = Integer.parseInt(r[3]);
            if (r[0].equals(place) && offset >= 0) {
                WeatherDaily day = days.get(offset);
                if (day == null) {
                    day = newDay(offset, Double.parseDouble(r[1]), Double.parseDouble(r[2]));
                    days.put(offset, day);
                }
                int temp = Integer.parseInt(r[8]);
                day.setMaxTempC(Math.max(temp, day.getMaxTempC()));
                day.setMinTempC(Math.min(temp, day.getMinTempC()));
                int dir = Integer.parseInt(r[7]);
                day.getHourlyWeather().add(new WeatherHourly()
                        .setHourOfDay(Integer.parseInt(r[4]))
                        .setWindSpeedKmph(Integer.parseInt(r[5]))
                        .setWindGustKmph(Integer.parseInt(r[6]))
                        .setWindDirDegree(dir)
                        .setWindDir16Point(DIRS[(int) Math.round(dir / 22.5) % 16])
                        .setTempC(temp)
                        .setWeatherCode(Integer.parseInt(r[9]))
                        .setDesc(r[10])
                        .setPrecipMM(Double.parseDouble(r[11]))
                        .setHumidity(Integer.parseInt(r[12]))
                        .setPressure(Integer.parseInt(r[13])));
            }
        }
        return new Weather().setDaily(new ArrayList<>(days.values()));
    }

    private static WeatherDaily newDay(int offset, double lat, double lon) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, offset);
        // sunrise and sunset around a solar noon at 12:00 standard time
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) + 284) / 365.0);
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDayMinutes = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) * 4;
        double noonMinutes = 720 + day.get(Calendar.DST_OFFSET) / 60000;
        return new WeatherDaily()
                .setDate(day.getTimeInMillis())
                .setDateStr(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()))
                .setLat(lat)
                .setLon(lon)
                .setMaxTempC(Integer.MIN_VALUE)
                .setMinTempC(Integer.MAX_VALUE)
                .setUpdatedAt(System.currentTimeMillis())
                .setAstronomy(new Astronomy()
                        .setSunrise(timeOfDay(day, noonMinutes - halfDayMinutes))
                        .setSunset(timeOfDay(day, noonMinutes + halfDayMinutes)))
                .setHourlyWeather(new ArrayList<WeatherHourly>());
    }

    private static String timeOfDay(Calendar day, double minutes) {
        Calendar time = (Calendar) day.clone();
        time.add(Calendar.MINUTE, (int) Math.round(minutes));
        return new SimpleDateFormat("hh:mm a", Locale.US).format(time.getTime());
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
