/*
 * Draws a ring as two filled concentric circles: an outer disc in the secondary color and, inside
 * it, a disc in the primary color inset by the inner padding. init reads both colors and the
 * padding from XML attributes, using -1 to mean unset, then fills in defaults from resources and
 * 4dp. onSizeChanged records the view size that onDraw uses, and the color setters change the
 * paints and redraw.
 */
package com.garravio.android.windandwave.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.utils.Util;

public class SportIconView extends View {

    private static final String BASIC_TAG = SportIconView.class.getName();

    /**
     * Last size passed to onSizeChanged. Both are 0 until the first layout, so an earlier onDraw
     * has a radius of 0 and draws nothing.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Gap in pixels between the outer and inner circle, which is the visible width of the ring.
     */
    private int mInnerPadding;
    private Paint mPrimaryPaint;
    private Paint mSecondaryPaint;

    private Resources mRes;


    public SportIconView(final Context context) {
        super(context);
        init(context,null);
    }

    public SportIconView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public SportIconView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // -1 marks a value not given in XML; the checks after the attribute block replace it with
        // a default.
        int primaryColor = -1;
        int secondaryColor = -1;
        mInnerPadding = -1;

        if (attrs != null)
        {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Custom);
            if (ta != null) {
                try {
                    primaryColor = ta.getColor(R.styleable.Custom_sivPrimaryColor,-1);
                    secondaryColor = ta.getColor(R.styleable.Custom_sivSecondaryColor,-1);
                    mInnerPadding = ta.getDimensionPixelSize(R.styleable.Custom_sivInnerPadding,-1);
                } finally {
                    // Recycling in finally returns the TypedArray even if reading an attribute
                    // throws.
                    ta.recycle();
                }
            }
        }

        mRes = getResources();
        if (primaryColor == -1)
            primaryColor = mRes.getColor(R.color.primary);

        if (secondaryColor == -1)
            secondaryColor = mRes.getColor(R.color.background_main);

        if (mInnerPadding == -1)
            mInnerPadding = Util.convertDpiToPixels(context,4.0);

        mPrimaryPaint = new Paint();
        mPrimaryPaint.setColor(primaryColor);
        mPrimaryPaint.setAntiAlias(true);

        mSecondaryPaint = new Paint();
        mSecondaryPaint.setColor(secondaryColor);
        mSecondaryPaint.setAntiAlias(true);

    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Util.stringsToPath(BASIC_TAG,"onDraw");

        // Uses the smaller side so the outer circle fits. A 100x60 view gives minSize 60 and both
        // circles centered at (30,30), with outer radius 30 and, with 8px padding, inner radius
        // 22. The circles sit in the top-left square rather than centered along the longer side. A
        // padding over half the size makes the inner radius negative, and Canvas draws nothing for
        // it.
        int minSize = Math.min(mWidth,mHeight);
        int centerEdge = (minSize) / 2;

        canvas.drawCircle(centerEdge,centerEdge,centerEdge,mSecondaryPaint);
        int radius = centerEdge - mInnerPadding;
        canvas.drawCircle(centerEdge,centerEdge,radius,mPrimaryPaint);
    }

    /**
     * The setters recolor the existing paint and invalidate, so the next onDraw uses the new
     * color; the getters read the color back from the paint.
     */
    public void setPrimaryColor(final int color) {
        mPrimaryPaint.setColor(color);
        invalidate();
    }

    public int getPrimaryColor() {
        return mPrimaryPaint.getColor();
    }

    public void setSecondaryColor(final int color) {
        mSecondaryPaint.setColor(color);
        invalidate();
    }

    public int getSecondaryColor() {
        return mSecondaryPaint.getColor();
    }
}
