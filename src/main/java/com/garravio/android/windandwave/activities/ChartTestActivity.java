/*
 * A deprecated demo screen that plots a fixed wind-speed series as a smooth line chart and fills a
 * weather panel from the selected point. onCreate binds the views and strips the chart of axes,
 * grid, legend and zoom. It then draws WIND_SPEED and highlights its highest point. Selecting a
 * point builds a WeatherHourly from the point's speed, the TEMP value at the same index and random
 * values for the other fields. onWeatherHourlySelected then colours the screen and the system bars
 * by wind speed and fills the text views. Clearing the selection moves the highlight back to the
 * peak.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AActivity;
import com.garravio.android.windandwave.ui.ChartDotMarkerView;
import com.garravio.android.windandwave.ui.Colors;
import com.garravio.android.windandwave.ui.CustomWeatherIconView;
import com.garravio.android.windandwave.ui.WeatherIcons;
import com.garravio.android.windandwave.utils.ColorUtil;
import com.garravio.android.windandwave.utils.CompatibilityUtil;
import com.garravio.windandwave.backend.api.model.WeatherHourly;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChartTestActivity extends AActivity {

    public static final String BASIC_TAG = ChartTestActivity.class.getName();

    private static final String CELSIUS_SYMBOL = "℃";
    private static final String FAHRENHEIT_SYMBOL = "℉";

    private static final int[] HOURS = {0, 3, 6, 9 , 12, 15, 18, 21, 24};
    /**
     * WIND_SPEED and TEMP are paired by index: the chart's x values are array indices, and the
     * listener reads TEMP at that index, so TEMP must be at least as long as the plotted series
     * (both hold 8 values here).
     */
    private static final int[] WIND_SPEED = {5, 10, 20, 15, 30, 28, 25, 10};
    private static final int[] TEMP = {20, 20, 21, 25, 30, 31, 27, 22};

    /**
     * The chart holds exactly one data set, added in drawWindChart, so index 0 always refers to
     * the wind line.
     */
    private static final int WIND_DATA_SET_INDEX = 0;

    @BindView(R.id.rl_activity_chart_test)
    RelativeLayout rlRoot;
    @BindView(R.id.chart)
    LineChart windChart;
    @BindView(R.id.wic_wind_direction)
    CustomWeatherIconView wivWindDirection;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.wic_weather)
    CustomWeatherIconView wivWeather;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_precip)
    TextView tvPrecip;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.tv_wind_dir_16_point)
    TextView tvWindDir16;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_test);
        ButterKnife.bind(this);

        setupWindChart();
        drawWindChart(WIND_SPEED);
    }

    @Override
    protected Activity getCurrentActivity() {
        return this;
    }

    @Override
    protected String getScreenName() {
        return BASIC_TAG;
    }

    @Override
    protected String getScreenClassOverride() {
        return BASIC_TAG;
    }

    private void setupWindChart() {
        // Zero offsets let the line reach the edges of the view, with no margin kept for the
        // labels that are switched off below.
        windChart.setViewPortOffsets(0f, 0f, 0f, 0f);
        Description description = new Description();
        // An empty description text hides the chart's default description label.
        description.setText("");
        windChart.setDescription(description);
        windChart.getAxisLeft().setDrawLabels(false);
        windChart.getAxisLeft().setDrawGridLines(false);
        windChart.getAxisRight().setDrawLabels(false);
        windChart.getAxisRight().setDrawGridLines(false);
        windChart.getXAxis().setDrawLabels(false);
        windChart.getXAxis().setDrawGridLines(false);
        windChart.getXAxis().setDrawAxisLine(false);
        windChart.getXAxis().setAvoidFirstLastClipping(true);
        windChart.setDrawGridBackground(false);
        windChart.setDrawBorders(false);
        windChart.getLegend().setEnabled(false);
        windChart.setDoubleTapToZoomEnabled(false);
        windChart.setPinchZoom(false);
        windChart.setScaleEnabled(false);
        // The marker view marks the highlighted entry; the line's circles and highlight crosshair
        // are switched off in drawWindChart.
        windChart.setMarkerView(new ChartDotMarkerView(this));
    }

    /**
     * Builds one entry per value, with x as the array index and y as the speed, and tracks the
     * peak along the way; for WIND_SPEED the peak is 30 at index 4, so x = 4 is highlighted.
     */
    private void drawWindChart(int[] windData) {
        List<Entry> windVals = new ArrayList<>();
        // maxY starts at an empty Entry (x 0, y 0), and only a strictly greater y replaces it. A
        // tie keeps the earlier index, and all-non-positive data leaves the highlight at x 0.
        Entry maxY = new Entry();

        for(int i = 0; i < windData.length; i++) {
            Entry windEntry = new Entry(i, windData[i]);
            // Calculate highest point
            if (windEntry.getY() > maxY.getY()) {
                maxY.setX(windEntry.getX());
                maxY.setY(windEntry.getY());
            }
            windVals.add(windEntry);
        }

        LineDataSet windDataSet = new LineDataSet(windVals, "Wind data set");
        // The cubic Bezier mode gives a smooth curve; values, circles and both highlight lines are
        // hidden, so only the line and the marker show.
        windDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        windDataSet.setDrawValues(false);
        windDataSet.setColor(Color.WHITE);
        windDataSet.setLineWidth(2f);
        windDataSet.setDrawCircles(false);
        windDataSet.setDrawHorizontalHighlightIndicator(false);
        windDataSet.setDrawVerticalHighlightIndicator(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(windDataSet);

        LineData data = new LineData(dataSets);
        windChart.setData(data);
        // fitScreen resets any zoom or pan, so the whole series fits the view.
        windChart.fitScreen();
        windChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // TODO : Replace with actual data
                WeatherHourly wh = new WeatherHourly();
                // The float y value is truncated to a whole km/h for the model.
                wh.setWindSpeedKmph((int) e.getY());
                // Math.random() times the length gives an index from 0 to length - 1, so any code
                // in WWO_CODES can be picked.
                wh.setWeatherCode(WeatherIcons.WWO_CODES[(int) (Math.random() * WeatherIcons.WWO_CODES.length)]);
                wh.setDesc("Cloudy");
                // e.getX() is the entry's array index, so the cast yields the matching TEMP slot.
                wh.setTempC(TEMP[(int) e.getX()]);
                wh.setPrecipMM(Math.random() * 100);
                wh.setHumidity((int) (Math.random() * 100));
                // Gives a random pressure from 1000 to 1199.
                wh.setPressure((int) (Math.random() * 200) + 1000);
                // A random degree from 0 to 359 feeds both the rotation and the direction label,
                // which shows the raw number.
                int windDegree = (int) (Math.random() * 360);
                wh.setWindDir16Point(String.valueOf(windDegree));
                wh.setWindDirDegree(windDegree);
                onWeatherHourlySelected(wh);
            }

            @Override
            public void onNothingSelected() {
                // Going back to the peak keeps a point highlighted after the user clears the
                // selection.
                highlightWindItem(maxY.getX());
            }
        });

        // The peak is highlighted once the listener is attached, so the chart opens with a point
        // marked.
        highlightWindItem(maxY.getX());
    }

    private void highlightWindItem(float xPos) {
        windChart.highlightValue(xPos, WIND_DATA_SET_INDEX);
    }

    private void onWeatherHourlySelected(WeatherHourly wh) {
        Resources res = getResources();

        // The background colour is the colour resource picked for the wind speed, so faster wind
        // changes the whole screen's colour.
        int windColor = res.getColor(Colors.getColorResForWind(wh.getWindSpeedKmph()));
        rlRoot.setBackgroundColor(windColor);
        windChart.setBackgroundColor(windColor);
        // Status and navigation bar colours can only be set from Lollipop on, so older devices
        // keep their default bars.
        if (CompatibilityUtil.hasLollipopApi()) {
            Window window = getWindow();
            int darkerWindColor = ColorUtil.darkerColor(windColor, .8f);
            window.setStatusBarColor(darkerWindColor);
            window.setNavigationBarColor(darkerWindColor);
        }

        // The second argument to the icon lookup is chosen at random on each selection, so the
        // same code can show different icons.
        wivWeather.setIconResource(res.getString(
            WeatherIcons.getIconStrResForWWOCode(wh.getWeatherCode(), Math.random() >= 0.5)
        ));

        tvWeather.setText(wh.getDesc());

        tvWindSpeed.setText(String.format("%s km/h", wh.getWindSpeedKmph()));

        tvTemperature.setText(String.format(
                "%s%s", wh.getTempC(), CELSIUS_SYMBOL)
        );

        // Precipitation is truncated to whole millimetres, e.g. 42.7 becomes "42mm".
        tvPrecip.setText(String.format("%smm", wh.getPrecipMM().intValue()));

        // %% prints a literal percent sign, so a humidity of 65 shows as "65%".
        tvHumidity.setText(String.format("%s%%", wh.getHumidity()));

        tvPressure.setText(String.format("%s mbar", wh.getPressure()));

        tvWindDir16.setText(wh.getWindDir16Point());

        // The direction icon is rotated by the degree value, so 90 turns it a quarter turn
        // clockwise.
        wivWindDirection.setRotation(wh.getWindDirDegree());
    }
}
