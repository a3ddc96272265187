/*
 * Draws a horizontal row of mDots circles sized from dp constants and highlights the one at
 * mSelectedPosition. setDots changes the count and requests a new layout, because the width
 * depends on it, while setSelectedPosition only redraws. onMeasure and onDraw both use
 * getDotsWidth, so the measured content and the drawn dots agree.
 */
package com.garravio.android.windandwave.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garravio.android.windandwave.utils.Util;

/**
 * A centred row of page dots. The selected dot is opaque white, the others half transparent.
 */
public class DotsView extends View {

    private static final int DOT_RADIUS_DP = 4;
    private static final int DOT_SPACING_DP = 8;

    private Paint mSelectedPaint;
    private Paint mPaint;
    private int mRadius;
    private int mSpacing;
    private int mDots;
    private int mSelectedPosition;

    public DotsView(Context context) {
        super(context);
        init(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRadius = Util.convertDpiToPixels(context, DOT_RADIUS_DP);
        mSpacing = Util.convertDpiToPixels(context, DOT_SPACING_DP);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(Color.WHITE);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.argb(128, 255, 255, 255));
    }

    public void setDots(int dots) {
        mDots = dots;
        requestLayout();
        invalidate();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        invalidate();
    }

    private int getDotsWidth() {
        // Each dot is two radii wide, with one spacing between neighbours. For example, 3 dots at
        // a 4px radius with 8px spacing give 3·8 + 2·8 = 40px. A zero or negative count gives 0.
        return mDots > 0 ? mDots * 2 * mRadius + (mDots - 1) * mSpacing : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDotsWidth() + getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row in the padded area and starts at the first dot's centre, one radius in.
        // For example, a 100px view without padding and a 40px row gives 30 + 4 = 34.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - getDotsWidth()) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mDots; i++) {
            // A selected position outside 0..mDots-1 leaves every dot dimmed.
            canvas.drawCircle(cx, cy, mRadius, i == mSelectedPosition ? mSelectedPaint : mPaint);
            cx += 2 * mRadius + mSpacing;
        }
    }
}
