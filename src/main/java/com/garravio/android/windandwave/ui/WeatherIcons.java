/*
 * Static lookups from World Weather Online condition codes, and from clock hours, to string
 * resource ids for icons. getIconStrResForWWOCode switches on the code and, where the mapping has
 * separate day and night icons, picks one by isDay. getIconForHour folds an hour onto twelve clock
 * faces. WWO_CODES lists codes in ascending order, and every code in it has its own case in the
 * code switch. Neither method keeps state.
 */
package com.garravio.android.windandwave.ui;

import com.garravio.android.windandwave.R;

public class WeatherIcons {

    // WWO weather codes
	public static int[] WWO_CODES = { 113, 116, 119, 122, 143, 176, 179, 182,
			185, 200, 227, 230, 248, 260, 263, 266, 281, 284, 293, 296, 299,
			302, 305, 308, 311, 314, 317, 320, 323, 326, 329, 332, 335, 338,
			353, 356, 359, 362, 365, 368, 371, 374, 377, 386, 389, 392, 395 };

    /**
     * Returns the string resource of the icon for a WWO weather code, or -1 for an unknown code.
     */
    public static int getIconStrResForWWOCode(final int code, final boolean isDay) {
        // Each case assigns icon once and breaks, and the default assigns -1, so icon is always
        // set before the return.
        int icon;
        switch (code) {
            case 113:
                // Where day and night icons differ, isDay picks the variant: code 113 gives
                // wi_day_sunny by day and wi_night_clear by night.
                icon = (isDay) ? R.string.wi_day_sunny : R.string.wi_night_clear;
                break;
            case 116:
                icon = (isDay) ? R.string.wi_day_sunny_overcast : R.string.wi_night_partly_cloudy;
                break;
            case 119:
                // Codes 119, 143, 356 and 389 have the same resource on both sides of the
                // conditional, so isDay has no effect for them.
                icon = (isDay) ? R.string.wi_cloudy : R.string.wi_cloudy;
                break;
            case 122:
                icon = (isDay) ? R.string.wi_day_cloudy_high : R.string.wi_night_cloudy_high;
                break;
            case 143:
                icon = (isDay) ? R.string.wi_na : R.string.wi_na;
                break;
            case 176:
                icon = (isDay) ? R.string.wi_day_showers : R.string.wi_night_showers;
                break;
            case 179:
                icon = (isDay) ? R.string.wi_day_sleet : R.string.wi_night_sleet;
                break;
            case 182:
                // Codes without a conditional, such as 182, map to one icon whatever isDay is.
                icon = R.string.wi_sleet;
                break;
            case 185:
                icon = R.string.wi_sleet;
                break;
            case 200:
                icon = (isDay) ? R.string.wi_day_thunderstorm : R.string.wi_night_thunderstorm;
                break;
            case 227:
                icon = R.string.wi_snow;
                break;
            case 230:
                icon = R.string.wi_snow;
                break;
            case 248:
                // 248 and 260 both map to the fog icons, and other groups such as 293 and 296
                // share an icon pair. The mapping is many-to-one, so an icon cannot be turned back
                // into a single code.
                icon = (isDay) ? R.string.wi_day_fog : R.string.wi_night_fog;
                break;
            case 260:
                icon = (isDay) ? R.string.wi_day_fog : R.string.wi_night_fog;
                break;
            case 263:
                icon = (isDay) ? R.string.wi_day_showers : R.string.wi_night_showers;
                break;
            case 266:
                icon = (isDay) ? R.string.wi_day_sprinkle : R.string.wi_night_sprinkle;
                break;
            case 281:
                icon = R.string.wi_sleet;
                break;
            case 284:
                icon = R.string.wi_sleet;
                break;
            case 293:
                icon = (isDay) ? R.string.wi_day_sprinkle : R.string.wi_night_sprinkle;
                break;
            case 296:
                icon = (isDay) ? R.string.wi_day_sprinkle : R.string.wi_night_sprinkle;
                break;
            case 299:
                icon = (isDay) ? R.string.wi_day_storm_showers : R.string.wi_night_storm_showers;
                break;
            case 302:
                icon = R.string.wi_rain;
                break;
            case 305:
                icon = (isDay) ? R.string.wi_day_storm_showers : R.string.wi_night_storm_showers;
                break;
            case 308:
                icon = R.string.wi_rain;
                break;
            case 311:
                icon = R.string.wi_sleet;
                break;
            case 314:
                icon = R.string.wi_sleet;
                break;
            case 317:
                icon = (isDay) ? R.string.wi_day_sleet : R.string.wi_night_sleet;
                break;
            case 320:
                icon = R.string.wi_sleet;
                break;
            case 323:
                icon = (isDay) ? R.string.wi_day_snow : R.string.wi_night_snow;
                break;
            case 326:
                icon = (isDay) ? R.string.wi_day_snow : R.string.wi_night_snow;
                break;
            case 329:
                icon = R.string.wi_snow;
                break;
            case 332:
                icon = R.string.wi_snow;
                break;
            case 335:
                icon = R.string.wi_snow;
                break;
            case 338:
                icon = R.string.wi_snow;
                break;
            // 350 is handled here although it is not in WWO_CODES, so the array alone does not
            // list every code this method accepts.
            case 350:
                icon = R.string.wi_sleet;
                break;
            case 353:
                icon = (isDay) ? R.string.wi_day_storm_showers : R.string.wi_night_storm_showers;
                break;
            case 356:
                icon = (isDay) ? R.string.wi_storm_showers : R.string.wi_storm_showers;
                break;
            case 359:
                icon = R.string.wi_rain;
                break;
            case 362:
                icon = (isDay) ? R.string.wi_day_sleet : R.string.wi_night_sleet;
                break;
            case 365:
                icon = R.string.wi_sleet;
                break;
            case 368:
                icon = (isDay) ? R.string.wi_day_snow : R.string.wi_night_snow;
                break;
            case 371:
                icon = R.string.wi_snow;
                break;
            case 374:
                icon = (isDay) ? R.string.wi_day_rain_mix : R.string.wi_night_rain_mix;
                break;
            case 377:
                icon = R.string.wi_sleet;
                break;
            case 386:
                icon = (isDay) ? R.string.wi_day_thunderstorm :R.string.wi_night_thunderstorm;
                break;
            case 389:
                icon = (isDay) ? R.string.wi_thunderstorm : R.string.wi_thunderstorm;
                break;
            case 392:
                icon = (isDay) ? R.string.wi_day_snow_thunderstorm : R.string.wi_night_snow_thunderstorm;
                break;
            case 395:
                icon = (isDay) ? R.string.wi_day_snow_thunderstorm : R.string.wi_night_snow_thunderstorm;
                break;
            default:
                // -1 is never a valid resource id, so a caller must test for it before passing the
                // result to Resources methods, which would throw Resources.NotFoundException.
                icon = -1;
        }

        return icon;
    }

    /**
     * Returns the string resource of the clock icon for the given hour (0-23), or -1 for a negative hour.
     * @param hour The hour in military form
     */
    public static int getIconForHour(final int hour)
    {
        // Java's % keeps the dividend's sign. 13 gives 1, while 0, 12 and 24 give 0 and the 12
        // o'clock icon. 25 wraps to 1. -1 gives -1 and falls to the default, while -12 gives 0 and
        // returns the 12 o'clock icon.
        int realHour = hour % 12;
        int res;

        switch (realHour)
        {
            case 0:
                // Remainder 0 stands for 12 o'clock, since a clock face has no 0.
                res = R.string.wi_time_12;
                break;
            case 1:
                res = R.string.wi_time_1;
                break;
            case 2:
                res = R.string.wi_time_2;
                break;
            case 3:
                res = R.string.wi_time_3;
                break;
            case 4:
                res = R.string.wi_time_4;
                break;
            case 5:
                res = R.string.wi_time_5;
                break;
            case 6:
                res = R.string.wi_time_6;
                break;
            case 7:
                res = R.string.wi_time_7;
                break;
            case 8:
                res = R.string.wi_time_8;
                break;
            case 9:
                res = R.string.wi_time_9;
                break;
            case 10:
                res = R.string.wi_time_10;
                break;
            case 11:
                res = R.string.wi_time_11;
                break;

            default:
                // Only a negative hour that is not a multiple of 12 reaches here.
                res = -1;
        }

        return res;
    }
}
