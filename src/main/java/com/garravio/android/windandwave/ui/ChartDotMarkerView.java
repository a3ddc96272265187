/*
 * Chart marker that labels a highlighted point with its x value, read as an hour of the day, and
 * floats above that point. The constructor inflates the marker layout, binds its views and
 * converts the default margins from dp to pixels. The chart then calls refreshContent to update
 * the label and getOffset to place the marker. getOffset computes its offset once and caches it,
 * so setMarginY only has an effect if it is called before the first getOffset.
 */
package com.garravio.android.windandwave.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.android.windandwave.utils.Util;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Custom implementation of the MarkerView.
 */
public class ChartDotMarkerView extends MarkerView {

    public static final String BASIC_TAG = ChartDotMarkerView.class.getName();

    @BindView(R.id.tv_chart_dot_marker)
    TextView tv;

    @BindView(R.id.rl_chart_dot_marker)
    public RelativeLayout rootView;

    private MPPointF mOffset;
    private Context mContext;

    private int mMarginY;
    private int mMarginX;

    public ChartDotMarkerView (final Context context) {
        super(context, R.layout.chart_dot_marker);
        ButterKnife.bind(this);
        mContext = context;
        mMarginX = Util.convertDpiToPixels(context,30.0);
        mMarginY = Util.convertDpiToPixels(context,50.0);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent (final Entry e, final Highlight highlight) {
        // The cast truncates toward zero, so an x of 13.7 is shown as hour 13 and an x of -0.5
        // becomes hour 0.
        int hour = (int)e.getX();

        if (hour >= 0 && hour <= 24)
        {
            tv.setText(TimeUtil.getFormattedHoursForWeather(mContext,hour));
            tv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text view's space, so the marker keeps its size
            // for hours outside 0 to 24.
            tv.setVisibility(View.INVISIBLE);
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        if(mOffset == null) {
            // Centers the marker horizontally on the point and raises it by mMarginY pixels. A
            // 120px-wide marker with the default margin gets (-60, minus 50dp in pixels). The
            // width is read only on this first call, so later size changes are not reflected.
            mOffset = new MPPointF(-(getWidth() / 2), -mMarginY);
        }

        return mOffset;
    }

    /**
     * Takes a value in dp and stores it in pixels, because getOffset uses the field as a pixel
     * distance.
     */
    public void setMarginY(final int m) {
        mMarginY = Util.convertDpiToPixels(mContext,m);
    }
}
