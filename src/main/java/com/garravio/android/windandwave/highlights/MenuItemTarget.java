/*
 * Gives a ShowcaseView highlight the on-screen point of one row in a NavigationView menu. The x
 * value is 0 and y is the row's vertical centre in window coordinates.
 */
package com.garravio.android.windandwave.highlights;

import android.graphics.Point;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.garravio.android.windandwave.utils.Util;
import com.github.amlcurran.showcaseview.targets.Target;

public class MenuItemTarget implements Target {

    private final NavigationView mNv;
    private final int mIndex;

    public MenuItemTarget(NavigationView nv, int index) {
        mNv = nv;
        mIndex = index;
    }

    @Override
    public Point getPoint() {
        Point point;

        // Relies on the first child of the NavigationView being its NavigationMenuView.
        NavigationMenuView navView = (NavigationMenuView) mNv.getChildAt(0);
        View v = navView.getChildAt(mIndex);
        // With no row laid out at mIndex, y falls back to half the view height plus
        // Util.convertDpiToPixels of 150.0. Example: a row at y 400 with height 48 gives (0, 424).
        if (v != null) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            point = new Point(0, location[1] + v.getHeight() / 2);
        } else {
            point = new Point(0, mNv.getHeight() / 2 +
                    Util.convertDpiToPixels(mNv.getContext(), 150.0));
        }

        return point;
    }
}
