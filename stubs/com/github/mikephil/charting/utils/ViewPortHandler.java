// Stand-in for MPAndroidChart 3.x ViewPortHandler (not served): the chart size and the offsets of the
// area the lines are drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mOffsetLeft;
    private float mOffsetTop;
    private float mOffsetRight;
    private float mOffsetBottom;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsetLeft = offsetLeft;
        mOffsetTop = offsetTop;
        mOffsetRight = offsetRight;
        mOffsetBottom = offsetBottom;
    }

    public RectF getContentRect() {
        mContentRect.set(mOffsetLeft, mOffsetTop, mChartWidth - mOffsetRight, mChartHeight - mOffsetBottom);
        return mContentRect;
    }
}
