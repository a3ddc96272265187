package com.garravio.android.windandwave.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.UploadUserPreferencesService;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * Asset path of the weather icon font shipped with the weathericonview library.
     */
    private static final String WEATHER_FONT_PATH = "fonts/weather.ttf";
    private static final int WEATHER_ICON_SIZE_DP = 48;

    private static Typeface sWeatherFont;

    /**
     * Joins the parts with "/", e.g. ("a.B", "run") gives "a.B/run".
     */
    public static String stringsToPath(String... strings) {
        return TextUtils.join("/", strings);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return !isListNotEmpty(list);
    }

    /**
     * Null, empty and blank strings all count as null.
     */
    public static boolean isStringNull(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isStringNotNull(String str) {
        return !isStringNull(str);
    }

    public static boolean isStringsNotNull(String... strings) {
        for (String str : strings) {
            if (isStringNull(str)) {
                return false;
            }
        }
        return true;
    }

    public static void showNotification(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongNotification(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static int convertDpiToPixels(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float convertPixelsToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * True while the fragment is attached to a live activity, so its views and context can be used.
     */
    public static boolean isFragmentOk(Fragment fragment) {
        return fragment != null && fragment.isAdded() && isActivityAlive(fragment);
    }

    public static boolean isActivityAlive(Fragment fragment) {
        Activity activity = fragment != null ? fragment.getActivity() : null;
        return activity != null && !activity.isFinishing();
    }

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Stores the preferences locally, marks them as pending upload and starts the upload service,
     * which clears the pending flag once the server has them.
     */
    public static void uploadUserPreferences(Context context, UserPreferences up) {
        AppPreferences.setUserPreferences(context, up);
        AppPreferences.setPendingUserPrefUpdate(context, true);
        context.startService(UploadUserPreferencesService.getIntent(context));
    }

    /**
     * Decodes a drawable resource. Resources BitmapFactory can't decode, such as vectors, are drawn
     * into a bitmap of their intrinsic size.
     */
    public static Bitmap getBitmap(Context context, int drawableRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap == null) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Draws a weather icon glyph in white with the weather icon font, for views such as
     * RemoteViews that can't use the font themselves.
     */
    public static Bitmap getWeatherIcon(Context context, String glyph) {
        if (sWeatherFont == null) {
            sWeatherFont = Typeface.createFromAsset(context.getAssets(), WEATHER_FONT_PATH);
        }
        int size = convertDpiToPixels(context, WEATHER_ICON_SIZE_DP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setTypeface(sWeatherFont);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.75f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float y = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(glyph != null ? glyph : "", size / 2f, y, paint);
        return bitmap;
    }

    /**
     * The address lines joined with ", ". Without lines: locality, admin area and country.
     */
    public static String addressToString(Address address) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            parts.add(address.getAddressLine(i));
        }
        if (parts.isEmpty()) {
            for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
                if (isStringNotNull(part)) {
                    parts.add(part);
                }
            }
        }
        return TextUtils.join(", ", parts);
    }
}
