/*
 * Builds the device description for a problem report by filling the share_device_details string
 * with app version, Android release, model, build ID, screen size in pixels and density bucket.
 * Returns null when no context is given.
 */
package com.garravio.android.windandwave.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garravio.android.windandwave.BuildConfig;
import com.garravio.android.windandwave.R;

public class ReportUtil {
    public static String getReportProblemDetails(Context applicationCtx) {
        String result = null;

        if (applicationCtx != null) {
            // Screen size comes from the default display, so a width of 1080 and a height of 1920
            // become "1080 x 1920".
            WindowManager wm = (WindowManager) applicationCtx.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            int density = applicationCtx.getResources().getDisplayMetrics().densityDpi;

            String densityAsString = null;
            // Maps the six standard dpi constants to bucket names; any other density, such as 420
            // dpi, matches no case and leaves the name null.
            switch(density) {
                case DisplayMetrics.DENSITY_LOW:
                    densityAsString = "ldpi";
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    densityAsString= "mdpi";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    densityAsString = "hdpi";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    densityAsString = "xhdpi";
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    densityAsString = "xxhdpi";
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    densityAsString = "xxxhdpi";
                    break;
            }
            // The Util.isStringNotNull result decides when the localized unknown-density text
            // replaces the name.
            if (!Util.isStringNotNull(densityAsString)) {
                densityAsString = applicationCtx.getString(R.string.share_unknown_density);
            }

            // The argument order must match the placeholders in share_device_details.
            result = applicationCtx.getString(R.string.share_device_details,
                    BuildConfig.VERSION_NAME,
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Build.ID,
                    String.format("%d x %d", width, height),
                    densityAsString);
        }

        return result;
    }
}
