/*
 * A grid RecyclerView that owns its GridLayoutManager. init reads the column width once from the
 * attributes, and every onMeasure recomputes the span count from the newly measured width.
 * getManager exposes that same manager so callers can use it. Setting a different layout manager
 * would stop the span updates from having any effect.
 */
package com.garravio.android.windandwave.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.garravio.android.windandwave.utils.Util;

/**
 * Grid whose column count is as many columns of android:columnWidth (default 100dp) as fit the
 * measured width, and at least one.
 */
public class AutofitRecyclerView extends RecyclerView {

    private static final int DEFAULT_COLUMN_WIDTH_DP = 100;

    private GridLayoutManager mManager;
    private int mColumnWidth;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The 100dp fallback in pixels, used when the attribute is absent or no attributes are
        // given.
        mColumnWidth = Util.convertDpiToPixels(context, DEFAULT_COLUMN_WIDTH_DP);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            mColumnWidth = ta.getDimensionPixelSize(0, mColumnWidth);
            ta.recycle();
        }
        mManager = new GridLayoutManager(context, 1);
        setLayoutManager(mManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A zero or negative column width skips resizing and keeps the last span count, which
        // avoids a division by zero.
        if (mColumnWidth > 0) {
            // Integer division rounds down: 1080px with 300px columns gives 3 columns, and a width
            // narrower than one column still gives 1.
            mManager.setSpanCount(Math.max(1, getMeasuredWidth() / mColumnWidth));
        }
    }

    public GridLayoutManager getManager() {
        return mManager;
    }
}
