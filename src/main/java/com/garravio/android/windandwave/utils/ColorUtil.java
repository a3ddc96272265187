package com.garravio.android.windandwave.utils;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Scales the RGB channels by factor and keeps alpha, so 0.8f gives a color 20% darker.
     */
    public static int darkerColor(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.max((int) (Color.red(color) * factor), 0),
                Math.max((int) (Color.green(color) * factor), 0),
                Math.max((int) (Color.blue(color) * factor), 0));
    }
}
