/*
 * A left-to-right gradient with the given color at the first three of four evenly spaced stops and
 * white at the last. The color stays solid for two thirds of the width and fades to white over the
 * final third.
 */
package com.garravio.android.windandwave.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

@Deprecated
public class PlaceTitleGradientBackground extends GradientDrawable {

    public PlaceTitleGradientBackground(final int mainColor)
    {
        setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int[] bg_colors = { mainColor, mainColor, mainColor,
                Color.WHITE };
        setColors(bg_colors);
    }
}
