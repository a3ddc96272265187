/*
 * Adds the same fixed left, top, right and bottom offsets around every RecyclerView item. The
 * constructors take dp values and convert them to pixels once through Util.convertDpiToPixels, and
 * getItemOffsets copies those stored pixel values into outRect for each child.
 */
package com.garravio.android.windandwave.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garravio.android.windandwave.utils.Util;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int marginLeft, marginTop, marginRight, marginBottom;

    public MarginDecoration(Context context,
                            int marginLeftDp,
                            int marginTopDp,
                            int marginRightDp,
                            int marginBottomDp) {
        marginLeft = Util.convertDpiToPixels(context, marginLeftDp);
        marginTop = Util.convertDpiToPixels(context, marginTopDp);
        marginRight = Util.convertDpiToPixels(context, marginRightDp);
        marginBottom = Util.convertDpiToPixels(context, marginBottomDp);
    }

    public MarginDecoration(Context context, int margin) {
        // All four sides get the same dp value, e.g. 8 gives 8dp on every side.
        this(context, margin, margin, margin, margin);
    }

    public MarginDecoration(Context context, int marginLeftRight, int marginTopBottom) {
        // The first value goes to both sides and the second to top and bottom, so (8, 4) becomes
        // left 8, top 4, right 8 and bottom 4 dp.
        this(context, marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The values do not depend on the item's position, so two neighbouring items are separated
        // by marginBottom plus marginTop, e.g. 8dp each gives a 16dp gap, and outer items also get
        // their full margin against the list edges.
        outRect.set(marginLeft,
                marginTop,
                marginRight,
                marginBottom);
    }

}
