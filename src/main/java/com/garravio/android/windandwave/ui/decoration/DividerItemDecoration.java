package com.garravio.android.windandwave.ui.decoration;

import android.content.Context;

/**
 * The support library divider (the theme's listDivider) under the app's decoration package.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * orientation is HORIZONTAL (0) or VERTICAL (1).
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
