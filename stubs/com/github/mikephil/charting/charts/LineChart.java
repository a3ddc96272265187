// Stand-in for MPAndroidChart 3.x LineChart (not served): draws each data set as a polyline scaled to the
// view and reports highlights (from highlightValue or a tap) to the listener; look and zoom settings are
// ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Extends View directly, whereas the library's LineChart descends through BarLineChartBase from
 * Chart, a ViewGroup, so only the methods declared here exist on this class.
 */
public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private LineData mData;
    private IMarker mMarker;
    private OnChartValueSelectedListener mListener;
    private Entry mHighlighted;
    private Entry mLastTapped;
    private RectF mContent;
    private RectF mBounds;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        mLastTapped = null;
        invalidate();
    }

    public void setDescription(Description description) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    public void fitScreen() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void highlightValue(float x, int dataSetIndex) {
        Entry e = mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()
                ? nearest(mData.getDataSetByIndex(dataSetIndex), x) : null;
        select(e, dataSetIndex);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            mPath.reset();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) {
                    mPath.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                } else {
                    mPath.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
                }
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(mPath, mPaint);
        }
        if (mMarker != null && mHighlighted != null) {
            mMarker.draw(canvas, toPixelX(mHighlighted.getX()), toPixelY(mHighlighted.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && prepare()) {
            float x = mBounds.left + (event.getX() - mContent.left) / mContent.width() * span(mBounds.width());
            Entry best = null;
            int bestIndex = -1;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                ILineDataSet set = mData.getDataSetByIndex(i);
                Entry e = set.isHighlightEnabled() ? nearest(set, x) : null;
                if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)
                        || e.getX() == best.getX() && Math.abs(toPixelY(e.getY()) - event.getY())
                        < Math.abs(toPixelY(best.getY()) - event.getY()))) {
                    best = e;
                    bestIndex = i;
                }
            }
            mLastTapped = best == mLastTapped ? null : best;
            select(mLastTapped, bestIndex);
        }
        return true;
    }

    private void select(Entry e, int dataSetIndex) {
        mHighlighted = e;
        Highlight h = e != null ? new Highlight(e.getX(), e.getY(), dataSetIndex) : null;
        if (e != null && mMarker != null) {
            mMarker.refreshContent(e, h);
        }
        if (mListener != null) {
            if (e != null) {
                mListener.onValueSelected(e, h);
            } else {
                mListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /**
     * The plot always spans the entries' own minimum to maximum, and the axes and legend handed
     * out by the getters are never read or drawn. The library instead applies axis limits such as
     * setAxisMinimum and draws the axes and legend.
     */
    private boolean prepare() {
        mBounds = null;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (mBounds == null) {
                    mBounds = new RectF(e.getX(), e.getY(), e.getX(), e.getY());
                } else {
                    mBounds.union(e.getX(), e.getY());
                }
            }
        }
        mContent = mViewPortHandler.getContentRect();
        return mBounds != null;
    }

    private float toPixelX(float x) {
        return mContent.left + (x - mBounds.left) / span(mBounds.width()) * mContent.width();
    }

    private float toPixelY(float y) {
        return mContent.bottom - (y - mBounds.top) / span(mBounds.height()) * mContent.height();
    }

    private static float span(float range) {
        return range > 0 ? range : 1f;
    }

    private static Entry nearest(ILineDataSet set, float x) {
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }
}
