/*
 * Maps a wind speed to a color resource id by checking thresholds from the highest down, so the
 * first lower bound the speed reaches decides the color.
 */
package com.garravio.android.windandwave.ui;

import com.garravio.android.windandwave.R;

public class Colors {

    /**
     * Each bound is inclusive: 29 gives wind_29 and 28.9 gives wind_22. Anything under 7 gives
     * wind_0, including negative speeds and NaN, because every comparison with NaN is false.
     */
    public static int getColorResForWind(double windSpeed)
    {
        int colorRes;
        // In KMPH
        if (windSpeed >= 103)
            colorRes = R.color.wind_103;
        else if (windSpeed >= 96)
            colorRes = R.color.wind_96;
        else if (windSpeed >= 88)
            colorRes = R.color.wind_88;
        else if (windSpeed >= 72)
            colorRes = R.color.wind_72;
        else if (windSpeed >= 65)
            colorRes = R.color.wind_65;
        else if (windSpeed >= 58)
            colorRes = R.color.wind_58;
        else if (windSpeed >= 50)
            colorRes = R.color.wind_50;
        else if (windSpeed >= 43)
            colorRes = R.color.wind_43;
        else if (windSpeed >= 29)
            colorRes = R.color.wind_29;
        else if (windSpeed >= 22)
            colorRes = R.color.wind_22;
        else if (windSpeed >= 14)
            colorRes = R.color.wind_14;
        else if (windSpeed >= 7)
            colorRes = R.color.wind_7;
        else
            colorRes = R.color.wind_0;

        return colorRes;
    }
}
