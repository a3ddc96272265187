/*
 * Shows one day's hourly wind as a line chart, plus the weather details of whichever hour is
 * selected on it. The host activity supplies the day's data and the selected-date check through
 * interfaces cast in onAttach, and the arguments carry the date and an optional start hour.
 * onViewCreated hides the root view and waits for the first layout, then sizes text and icons as
 * fractions of the fragment height before revealing it. onActivityCreated reads the arguments,
 * loads the data, configures and fills the chart, highlights an hour and may load a banner. Each
 * chart selection fills the detail views and, when this page is visible and its date is selected,
 * tints the activity's bars and containers by wind speed.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.interfaces.ICurrentlySelectedDate;
import com.garravio.android.windandwave.interfaces.IGotControls;
import com.garravio.android.windandwave.interfaces.IGotWeatherDaily;
import com.garravio.android.windandwave.ui.ChartDotMarkerView;
import com.garravio.android.windandwave.ui.CustomWeatherIconView;
import com.garravio.android.windandwave.utils.AdMobUtil;
import com.garravio.android.windandwave.utils.ColorUtil;
import com.garravio.android.windandwave.utils.CompatibilityUtil;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment will display the WindChart
 * and some additional info about wind / weather on the selected date.
 */
public class DailyConditionFragment extends Fragment {

    // constants
    public static final String BASIC_TAG = DailyConditionFragment.class.getName();

    /**
     * Bundle keys for the factory methods; a missing start hour is read back as -1 by initArgs,
     * meaning "highlight the windiest hour".
     */
    private static final String KEY_DATE = "date";
    private static final String KEY_START_AT_HOUR = "start_at_hour";
    /**
     * Index of the wind line inside the chart data; drawWindCharts adds the gust set first (index
     * 0) and the wind set second, so this must stay in step with that order.
     */
    private static final int WIND_DATA_SET_INDEX = 1;
    /**
     * Upper bound in dp for the chart height; the height-based value is used only when it is
     * smaller.
     */
    private static final int LINE_CHART_DP = 140;

    /**
     * Fractions of the fragment's measured height in pixels. For example, 42/1000 of a 1600 px
     * fragment is 67.2 px, which is then converted to dp and capped by the matching TEXT_SIZE_ or
     * IV_ constant.
     */
    private static final double SCALE_TV_HEADER_WEATHER_ICON = 42.0 / 1000;
    private static final double SCALE_TV_HEADER_SUB_WEATHER_ICON = 39.0 / 1000;
    private static final double SCALE_WIND_CHART = 330.0 / 1000;
    private static final double SCALE_WIND_DIRECTION_ICON = 130.0 / 1000;
    private static final double SCALE_WIC_WEATHER_ICON = 50.0 / 1000;
    private static final double SCALE_WIC_STATS_ICON = 38.0 / 1000;
    private static final double SCALE_TV_WEATHER_ICON = 33.0 / 1000;

    /**
     * Maximum text sizes in dp, passed as maxDp to scaleTvTextSize.
     */
    private static final int TEXT_SIZE_WIND_SPEED = 22;
    private static final int TEXT_SIZE_GUST_SPEED = 16;
    private static final int TEXT_SIZE_WIND_DIR = 18;
    private static final int TEXT_SIZE_WEATHER = 18;

    /**
     * Stats and sunrise/sunset labels share the same 16 dp cap.
     */
    private static final int TEXT_SIZE_STATS = 16;
    private static final int TEXT_SIZE_SUNSET = 16;

    /**
     * Maximum icon sizes in dp. IV_WEATHER is used as a text size, because wicWeather is scaled
     * through scaleTvTextSize.
     */
    private static final int IV_WIND_DIR = 72;
    private static final int IV_WEATHER = 30;
    private static final int IV_STATS = 24;
    private static final int IV_SUNSET = 24;

    /**
     * Marker height in dp and its vertical margin. Both are applied only when the ad banner is
     * visible, so the marker takes less room above the shrunken chart.
     */
    private static final int MARKER_VIEW_ADVIEW_SIZE = 45;
    private static final int MARKER_VIEW_ADVIEW_MARGIN_Y = 35;

    // views
    @BindView(R.id.chart_fragment_daily_condition_wind)
    LineChart windChart;

    @BindView(R.id.tv_fragment_daily_condition_wind_speed)
    TextView tvWindSpeed;

    @BindView(R.id.tv_fragment_daily_condition_gust)
    TextView tvGust;

    @BindView(R.id.tv_fragment_daily_condition_wind_dir_16_point)
    TextView tvWindDir16;

    @BindView(R.id.tv_fragment_daily_condition_weather)
    TextView tvWeather;

    @BindView(R.id.tv_fragment_daily_condition_temperature)
    TextView tvTemperature;

    @BindView(R.id.tv_fragment_daily_condition_pressure)
    TextView tvPressure;

    @BindView(R.id.tv_fragment_daily_condition_humidity)
    TextView tvHumidity;

    @BindView(R.id.tv_fragment_daily_condition_precip)
    TextView tvPrecip;

    @BindView(R.id.tv_fragment_daily_condition_sunrise)
    TextView tvSunrise;

    @BindView(R.id.tv_fragment_daily_condition_sunset)
    TextView tvSunset;

    @BindView(R.id.iv_fragment_daily_condition_wind_direction)
    ImageView ivWindDirection;

    @BindView(R.id.wic_fragment_daily_condition_weather)
    CustomWeatherIconView wicWeather;

    @BindView(R.id.wic_fragment_daily_condition_temperature)
    ImageView wicTemperature;

    @BindView(R.id.wic_fragment_daily_condition_pressure)
    ImageView wicPressure;

    @BindView(R.id.wic_fragment_daily_condition_humidity)
    ImageView wicHumidity;

    @BindView(R.id.wic_fragment_daily_condition_precip)
    ImageView wicPrecip;

    @BindView(R.id.wic_fragment_daily_condition_sunrise)
    ImageView wicSunrise;

    @BindView(R.id.wic_fragment_daily_condition_sunset)
    ImageView wicSunset;

    @BindView(R.id.ad_fragment_daily_condition)
    AdView adView;

    /**
     * Set in onViewCreated. onCreateView declares a local with the same name, so this field stays
     * null until then.
     */
    View rootView;

    // variables
    private long mDate;
    /**
     * Hour to highlight first, or -1 when the fragment was created without one.
     */
    private int mStartAtHour;
    private WeatherDaily mWeatherDaily;
    private Resources mRes;
    private IGotWeatherDaily mGotWeatherDaily;
    private IGotControls mGotControls;
    private ICurrentlySelectedDate mCurrentlySelectedDate;
    /**
     * Last entry delivered to onValueSelected; setUserVisibleHint reuses its X to recolor the
     * activity when the page comes back into view.
     */
    private Entry mCurrEntry;
    /**
     * Stays 0 until the first global layout, so every size computed from it before reArrangeLayout
     * runs would be 0.
     */
    private float mFragmentHeightPX;
    /**
     * 1 normally, 0.9 while the banner is visible; every height-based size is multiplied by it.
     */
    private float adViewScale = 1;
    /**
     * Created lazily by whichever of setupWindChart or reArrangeLayout runs first, so both share
     * one marker instance.
     */
    ChartDotMarkerView mChartDotMarker;

    /**
     * Required: Leave empty!
     */
    public DailyConditionFragment() {

    }

    /**
     * @param date date of fragment
     * @return Instance of DailyConditionFragment
     */
    public static DailyConditionFragment getInstance(long date) {
        // No start hour is stored, so the chart first highlights the hour with the highest wind
        // speed.
        DailyConditionFragment fragment = new DailyConditionFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param date        date of fragment
     * @param startAtHour hour to highlight at start
     * @return Instance of DailyConditionFragment
     */
    public static DailyConditionFragment getInstance(long date, int startAtHour) {
        // The start hour is stored next to the date and read back by initArgs as mStartAtHour.
        DailyConditionFragment fragment = new DailyConditionFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_DATE, date);
        args.putInt(KEY_START_AT_HOUR, startAtHour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_condition, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view stays hidden until reArrangeLayout has applied the height-based sizes, so the
        // user never sees the unscaled layout.
        rootView = view;
        rootView.setVisibility(View.INVISIBLE);

        initViewLayoutListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // These two casts throw ClassCastException if the host does not implement the interfaces;
        // IGotControls is optional and leaves mGotControls null.
        mGotWeatherDaily = (IGotWeatherDaily) activity;
        mCurrentlySelectedDate = (ICurrentlySelectedDate) activity;

        if (activity instanceof IGotControls) {
            mGotControls = (IGotControls) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: initArgs sets mDate, initVariables uses it to fetch the day,
        // setupWindChart installs the marker before drawWindCharts highlights an hour, and initAd
        // sets the banner visibility that reArrangeLayout later reads.
        initArgs();
        initVariables();
        setupWindChart();
        drawWindCharts();
        initAd();
    }

    @Override
    public void onDestroyView() {
        // The banner goes with the view that shows it.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager may call this before the view exists, so recoloring needs the fragment to be
        // resumed and an entry to have been selected. The super call comes first because
        // colorThings reads getUserVisibleHint again.
        final String TAG = Util.stringsToPath(BASIC_TAG, "setUserVisibleHint");

        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log(TAG, String.format("isVisibleToUser: %s, isResumed: %s", isVisibleToUser, isResumed()));

        if (isVisibleToUser && isResumed() && mCurrEntry != null) {
            // Entry X is the hour, so the closest hourly item gives the wind speed to color by.
            WeatherHourly wh = getHourlyItem((int) mCurrEntry.getX());
            if (wh != null) {
                colorThings(wh.getWindSpeedKmph());
            }
        }
    }

    private void initViewLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the resizing runs only once, on the first
                // layout pass; later layout changes do not rescale.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mFragmentHeightPX = rootView.getHeight();

                reArrangeLayout();
            }
        });
    }

    private void reArrangeLayout() {
        // Reset on each call, so the 0.9 factor applies only while the banner is currently
        // visible.
        adViewScale = 1;

        if (adView.getVisibility() == View.VISIBLE) {
            adViewScale = 0.9f;

            if (mChartDotMarker == null) {
                mChartDotMarker = new ChartDotMarkerView(getActivity());
            }

            // The cast assumes the marker's root view sits in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChartDotMarker.rootView.getLayoutParams();

            // marker view size set to MARKER_VIEW_ADVIEW_SIZE dp
            float scale = getResources().getDisplayMetrics().density;
            // Example: 45 dp at density 2.0 gives 90 px.
            int dpAsPixels = (int) (MARKER_VIEW_ADVIEW_SIZE * scale);

            layoutParams.height = dpAsPixels;
            mChartDotMarker.rootView.setLayoutParams(layoutParams);
            mChartDotMarker.setMarginY(MARKER_VIEW_ADVIEW_MARGIN_Y);
            // Set again so the chart uses the marker with its new height and margin.
            windChart.setMarker(mChartDotMarker);
        }

        // text view wind speed
        scaleTvTextSize(tvWindSpeed, TEXT_SIZE_WIND_SPEED, SCALE_TV_HEADER_WEATHER_ICON);
        scaleTvTextSize(tvGust, TEXT_SIZE_GUST_SPEED, SCALE_TV_HEADER_SUB_WEATHER_ICON);

        // wind direction icon
        ivWindDirection.setLayoutParams(getImageLayoutParams(ivWindDirection, IV_WIND_DIR, SCALE_WIND_DIRECTION_ICON, adViewScale));
        // The drawable is applied after the resize.
        ivWindDirection.setImageDrawable(getResources().getDrawable(R.drawable.ic_wind_direction));

        // text view wind 16 point direction
        scaleTvTextSize(tvWindDir16, TEXT_SIZE_WIND_DIR, SCALE_TV_HEADER_SUB_WEATHER_ICON);

        // weather icons
        scaleTvTextSize(wicWeather, IV_WEATHER, SCALE_WIC_WEATHER_ICON);
        scaleTvTextSize(tvWeather, TEXT_SIZE_WEATHER, SCALE_TV_WEATHER_ICON);

        //temperature
        scaleTvTextSize(tvTemperature, TEXT_SIZE_STATS, SCALE_TV_WEATHER_ICON);
        wicTemperature.setLayoutParams(getImageLayoutParams(wicTemperature, IV_STATS, SCALE_WIC_STATS_ICON, adViewScale));

        // pressure
        scaleTvTextSize(tvPressure, TEXT_SIZE_STATS, SCALE_TV_WEATHER_ICON);
        wicPressure.setLayoutParams(getImageLayoutParams(wicPressure, IV_STATS, SCALE_WIC_STATS_ICON, adViewScale));

        //humidity
        scaleTvTextSize(tvHumidity, TEXT_SIZE_STATS, SCALE_TV_WEATHER_ICON);
        wicHumidity.setLayoutParams(getImageLayoutParams(wicHumidity, IV_STATS, SCALE_WIC_STATS_ICON, adViewScale));

        //precip
        scaleTvTextSize(tvPrecip, TEXT_SIZE_STATS, SCALE_TV_WEATHER_ICON);
        wicPrecip.setLayoutParams(getImageLayoutParams(wicPrecip, IV_STATS, SCALE_WIC_STATS_ICON, adViewScale));

        //sunset
        scaleTvTextSize(tvSunset, TEXT_SIZE_SUNSET, SCALE_TV_WEATHER_ICON);
        wicSunset.setLayoutParams(getImageLayoutParams(wicSunset, IV_SUNSET, SCALE_WIC_STATS_ICON, adViewScale));

        //sunrise
        scaleTvTextSize(tvSunrise, TEXT_SIZE_SUNSET, SCALE_TV_WEATHER_ICON);
        wicSunrise.setLayoutParams(getImageLayoutParams(wicSunrise, IV_SUNSET, SCALE_WIC_STATS_ICON, adViewScale));

        // line chart
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) windChart.getLayoutParams();
        // Example: a 1600 px fragment × 0.33 × 0.9 with the banner = 475 px; at density 3 that is
        // about 158 dp, which the 140 dp cap lowers to 140 dp, or 420 px.
        layoutParams.height = Util.convertDpiToPixels(getActivity(), Math.min(LINE_CHART_DP, (int) Util.convertPixelsToDp(getActivity(), (int) (mFragmentHeightPX * SCALE_WIND_CHART * adViewScale))));
        windChart.setLayoutParams(layoutParams);

        // Posting defers the reveal to a later turn of the UI thread's queue instead of doing it
        // inside this layout callback.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void scaleTvTextSize(TextView tv, int maxDp, double tvScale) {
        // Takes a fraction of the fragment height in pixels, converts it to dp and caps it at
        // maxDp. Example: 1600 × 0.039 = 62 px; at density 2 that is 31 dp, which the 16 dp cap
        // lowers to 16 dp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.min(maxDp, Util.convertPixelsToDp(getActivity(), (int) (mFragmentHeightPX * tvScale * adViewScale))));
    }

    private ConstraintLayout.LayoutParams getImageLayoutParams(ImageView imageView, int maxDp, double regularScale, float adViewScale) {
        // Changes and returns the view's own params object; callers pass it back to
        // setLayoutParams so the new size takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

        // Width and height use the same formula, so the icon stays square, capped at maxDp.
        layoutParams.width = Util.convertDpiToPixels(getActivity(), Math.min(maxDp, (int) Util.convertPixelsToDp(getActivity(), (int) (mFragmentHeightPX * regularScale * adViewScale))));
        layoutParams.height = Util.convertDpiToPixels(getActivity(), Math.min(maxDp, (int) Util.convertPixelsToDp(getActivity(), (int) (mFragmentHeightPX * regularScale * adViewScale))));

        return layoutParams;
    }

    private void initArgs() {
        Bundle args = getArguments();
        // Arguments are expected to be present, as both getInstance methods set them; a fragment
        // built without them would fail here.
        mDate = args.getLong(KEY_DATE);
        // Defaults to -1 when the single-argument factory was used.
        mStartAtHour = args.getInt(KEY_START_AT_HOUR, -1);
        LogUtil.log(BASIC_TAG, "initArgs, start hour is: " + mStartAtHour);
    }

    private void initVariables() {
        mRes = getResources();
        // The result may be null; drawWindCharts then hides the chart.
        mWeatherDaily = mGotWeatherDaily.getWeatherDaily(mDate);
    }

    private void initAd() {
        final String TAG = Util.stringsToPath(BASIC_TAG, "initAd");

        // PlanUtils decides from the activity whether this user sees ads; when it says no, the
        // banner keeps its layout visibility.
        if (showAd()) {
            AdRequest adRequest = AdMobUtil.getAdRequest();
            // The banner is made visible right after the request is sent; a failed load is only
            // logged and does not hide it again.
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    LogUtil.log(Log.ERROR, TAG, String.format("Banner can't load! Code: %s", errorCode));
                }
            });
        }
    }

    private boolean showAd() {
        return PlanUtils.showAds(getActivity());
    }

    private void setupWindChart() {
        Description description = new Description();
        description.setText("");
        windChart.setDescription(description);
        // 40 dp of room above the curve and 10 dp below it. Setting explicit offsets stops the
        // chart from computing its own, so axes and labels are all turned off below.
        windChart.getViewPortHandler().restrainViewPort(0, Util.convertDpiToPixels(getActivity(), 40.0), 0, Util.convertDpiToPixels(getActivity(), 10.0));
        windChart.setVisibility(View.VISIBLE);
        windChart.setViewPortOffsets(0, Util.convertDpiToPixels(getActivity(), 40.0), 0, Util.convertDpiToPixels(getActivity(), 10.0));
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
        // Zoom and scaling are off, so the fixed day range set by fitScreen stays in place.
        windChart.setScaleEnabled(false);

        // The marker may already exist if reArrangeLayout ran first.
        if (mChartDotMarker == null) {
            mChartDotMarker = new ChartDotMarkerView(getActivity());
        }
        windChart.setMarker(mChartDotMarker);
    }

    /**
     * Fills sunrise / sunset info and the wind chart, then highlights the start hour
     * or the hour with max wind speed.
     */
    private void drawWindCharts() {
        final String TAG = Util.stringsToPath(BASIC_TAG, "drawWindCharts");

        // get data
        List<WeatherHourly> weatherHourly = null;

        // With no daily data, hourly stays null and the chart is hidden below; the sunrise and
        // sunset views keep their layout defaults.
        if (mWeatherDaily != null) {
            weatherHourly = mWeatherDaily.getHourlyWeather();

            if (mWeatherDaily.getAstronomy() != null) {
                if (mWeatherDaily.getAstronomy().getSunrise() != null) {
                    String sunriseStr = TimeUtil.getHourString(getActivity(), TimeUtil.DATE_PATTERN_HOURY_KEY, mWeatherDaily.getAstronomy().getSunrise());
                    tvSunrise.setText(sunriseStr);
                } else {
                    wicSunrise.setVisibility(View.INVISIBLE);
                    tvSunrise.setVisibility(View.INVISIBLE);
                }

                if (mWeatherDaily.getAstronomy().getSunset() != null) {
                    String sunsetStr = TimeUtil.getHourString(getActivity(), TimeUtil.DATE_PATTERN_HOURY_KEY, mWeatherDaily.getAstronomy().getSunset());
                    tvSunset.setText(sunsetStr);
                } else {
                    wicSunset.setVisibility(View.INVISIBLE);
                    tvSunset.setVisibility(View.INVISIBLE);
                }
            } else {
                wicSunrise.setVisibility(View.INVISIBLE);
                wicSunset.setVisibility(View.INVISIBLE);
                tvSunrise.setVisibility(View.INVISIBLE);
                tvSunset.setVisibility(View.INVISIBLE);
            }
        }

        // At least two hours are needed, because the padding points are extrapolated from the
        // first two and the last two hours.
        if (Util.isListEmpty(weatherHourly) || weatherHourly.size() < 2) {
            windChart.setVisibility(View.GONE);
            return;
        }

        // define flags
        final Entry maxSpeedY = new Entry();

        // maxSpeedY is final because onNothingSelected captures it. Like maxGustY it starts as an
        // empty Entry at 0/0, so a day with all-zero wind still selects its first hour.
        Entry maxGustY = new Entry();
        // Gust of the current windiest hour, used as the tie-breaker; null until a candidate is
        // chosen or when that hour had no gust.
        Integer gustSpeed = null;
        List<Entry> windConditionValues = new ArrayList<>();
        List<Entry> gustConditionValues = new ArrayList<>();

        int hourLen = weatherHourly.size();

        // set data
        for (int i = 0; i < hourLen; i++) {

            WeatherHourly wh = weatherHourly.get(i);
            // X is the hour of day and Y the wind speed in km/h, so a selected entry maps straight
            // back to an hour.
            Entry entrySpeed = new Entry(wh.getHourOfDay(), wh.getWindSpeedKmph());

            LogUtil.log(BASIC_TAG, String.format("Entry hour: %s, wind speed: %s, gust speed: %s", wh.getHourOfDay(), wh.getWindSpeedKmph(), wh.getWindGustKmph()));

            // highlight max speed
            // If there is several equal (max speed) then highlight
            // that one with highest gust value
            if (entrySpeed.getY() > maxSpeedY.getY() || entrySpeed.getY() == maxSpeedY.getY() && (gustSpeed == null || wh.getWindGustKmph() != null && wh.getWindGustKmph() > gustSpeed)) {

                // && binds tighter than ||, so a candidate wins on higher speed, or on equal speed
                // when the stored gust is null or this gust is higher. Example: 12 km/h at 9h gust
                // 18 and 12 km/h at 15h gust 20 selects 15h.
                LogUtil.log(BASIC_TAG, String.format("Set max / wind speed: %s, gust speed: %s", wh.getWindSpeedKmph(), wh.getWindGustKmph()));

                maxSpeedY.setX(entrySpeed.getX());
                maxSpeedY.setY(entrySpeed.getY());

                gustSpeed = wh.getWindGustKmph();
            }

            // track max gust
            Entry entryGust = new Entry(wh.getHourOfDay(), wh.getWindGustKmph() != null ? wh.getWindGustKmph() : wh.getWindSpeedKmph());

            if (entryGust.getY() > maxGustY.getY()) {
                maxGustY.setX(entryGust.getX());
                maxGustY.setY(entryGust.getY());
            }

            windConditionValues.add(entrySpeed);
            gustConditionValues.add(entryGust);
        }

        // add more vals for correct chart

        // 1
        WeatherHourly h1 = weatherHourly.get(0);
        // A padding point goes before the first hour, extended by the first step. Example: hours 0
        // and 3 with speeds 10 and 14 give a point at hour -3 with speed 6. Values can go below
        // zero.
        WeatherHourly h2 = weatherHourly.get(1);

        int speed1 = h1.getWindSpeedKmph();
        int speed2 = h2.getWindSpeedKmph();

        int gust1 = h1.getWindGustKmph() != null ? h1.getWindGustKmph() : speed1;
        int gust2 = h2.getWindGustKmph() != null ? h2.getWindGustKmph() : speed2;

        int deltaWind = speed2 - speed1;
        int deltaGust = gust2 - gust1;

        // This step from the first pair is reused for the trailing point as well.
        int deltaHour = h2.getHourOfDay() - h1.getHourOfDay();

        Entry e1 = new Entry(h1.getHourOfDay() - deltaHour, speed1 - deltaWind);
        Entry e2 = new Entry(h1.getHourOfDay() - deltaHour, gust1 - deltaGust);
        windConditionValues.add(0, e1);
        gustConditionValues.add(0, e2);

        // 2
        h1 = weatherHourly.get(weatherHourly.size() - 1);
        // Here h1 is the last hour and h2 the one before it. Example: 18h at 20 km/h and 21h at 16
        // km/h give deltaWind -4, so with a 3-hour step the point is 24h at 12 km/h.
        h2 = weatherHourly.get(weatherHourly.size() - 2);

        speed1 = h1.getWindSpeedKmph();
        speed2 = h2.getWindSpeedKmph();

        gust1 = h1.getWindGustKmph() != null ? h1.getWindGustKmph() : speed1;
        gust2 = h2.getWindGustKmph() != null ? h2.getWindGustKmph() : speed2;

        deltaWind = speed1 - speed2;
        deltaGust = gust1 - gust2;

        Entry e3 = new Entry(h1.getHourOfDay() + deltaHour, h1.getWindSpeedKmph() + deltaWind);
        Entry e4 = new Entry(h1.getHourOfDay() + deltaHour, gust1 + deltaGust);
        windConditionValues.add(e3);
        gustConditionValues.add(e4);


        // The gust set goes in first and the wind set second, matching WIND_DATA_SET_INDEX; only
        // the wind set accepts highlights.
        LineDataSet setGust = getLineDataSet(gustConditionValues, "Wind gust speed", Color.parseColor("#4DFFFFFF"), false);
        LineDataSet setWind = getLineDataSet(windConditionValues, "Wind speed", Color.WHITE, true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setGust);
        dataSets.add(setWind);

        LineData chartData = new LineData(dataSets);

        windChart.setData(chartData);
        // Resets any viewport scaling, so the whole padded range fits the chart width.
        windChart.fitScreen();
        windChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // change entries
                mCurrEntry = e;
                // The padding entries carry hours outside the real data, so they are redirected
                // below.
                int hour = (int) e.getX();

                LogUtil.log(TAG, String.format("Date: %s, Hour selected: %s", mDate, hour));

                List<WeatherHourly> hourlyList = mWeatherDaily.getHourlyWeather();

                // A negative X can only be the leading padding point; highlighting the first real
                // hour sends a real hour back through this listener.
                if (hour < 0) {
                    highlightWindItem(hourlyList.get(0).getHourOfDay());
                    return;
                }

                // When no hourly item is found for this X, the last real hour is highlighted
                // instead.
                WeatherHourly wh = getHourlyItem(hour);

                if (wh != null) {
                    onWeatherHourlySelected(wh);
                } else {
                    highlightWindItem(hourlyList.get(hourlyList.size() - 1).getHourOfDay());
                }
            }

            @Override
            public void onNothingSelected() {
                LogUtil.log(TAG, "nothing selected, highlight max speed");
                // Falls back to the windiest hour, so the detail views always show some hour.
                highlightWindItem(maxSpeedY.getX());
            }
        });

        // select entry by data
        LogUtil.log(TAG, String.format("startAtHour: %s", mStartAtHour));

        // если в предыдущем фрагменте мы выбрали определенный час, то выделяем его сразу
        float initialX = mStartAtHour > -1 ? mStartAtHour : maxSpeedY.getX();

        // Highlighting with the library's listener call fills the detail views through
        // onValueSelected, so the first data shown comes from here.
        highlightWindItem(initialX);

        // Shown only once data is set; the early return above leaves it GONE.
        windChart.setVisibility(View.VISIBLE);
    }

    private LineDataSet getLineDataSet(List<Entry> conditionValues, String title, int color, boolean highlightEnabled) {
        LineDataSet set = new LineDataSet(conditionValues, title);
        // Curves, no circles and no value labels; both highlight indicators are off, so the marker
        // alone shows the selection.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setColor(color);
        set.setLineWidth(2);
        set.setDrawCircles(false);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(false);
        set.setHighlightEnabled(highlightEnabled);

        return set;
    }

    // set marker on selected item
    private void highlightWindItem(float xPos) {
        // The highlight always targets the wind set, whose entries are hours, so xPos is an hour.
        windChart.highlightValue(xPos, WIND_DATA_SET_INDEX);
    }

    /**
     * Shows the data of the selected hour and colors the views by its wind speed.
     *
     * @param wh WeatherHourly
     */
    private void onWeatherHourlySelected(WeatherHourly wh) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onWeatherHourlySelected");

        LogUtil.log(TAG, String.format("Date: %s, Hour selected: %s", mDate, wh.getHourOfDay()));

        Context context = getActivity();

        // color
        colorThings(wh.getWindSpeedKmph());

        // wind part
        wicWeather.setIconResource(WeatherUtils.getWeatherIconStr(mRes, wh.getWeatherCode(), wh.getHourOfDay(), mWeatherDaily.getAstronomy()));
        tvWeather.setText(wh.getDesc());

        tvWindSpeed.setText(mRes.getString(R.string.tv_fragment_daily_condition_wind_speed, WeatherUtils.getWindSpeedStr(context, wh.getWindSpeedKmph())));
        // As in the chart, a missing gust shows the wind speed.
        tvGust.setText(mRes.getString(R.string.tv_fragment_daily_condition_gust_speed, WeatherUtils.getWindSpeedStr(context, wh.getWindGustKmph() != null ? wh.getWindGustKmph() : wh.getWindSpeedKmph())));
        tvTemperature.setText(WeatherUtils.getTemperatureStr(context, wh.getTempC()));
        tvPrecip.setText(WeatherUtils.getPrecipStr(context, wh.getPrecipMM()));
        tvHumidity.setText(WeatherUtils.getHumidityStr(wh.getHumidity()));
        tvPressure.setText(WeatherUtils.getPressureStr(context, wh.getPressure()));
        tvWindDir16.setText(wh.getWindDir16Point());
        // The arrow is rotated from the wind direction in degrees.
        ivWindDirection.setRotation(WeatherUtils.getWindDirectionIconRotation(wh.getWindDirDegree()));
    }

    /**
     * Покрасить статусбар, фон контейнера, тулбар и таб лаер в цвет в соответствии с силой ветра
     *
     * @param windSpeed int, сила ветра
     */
    private void colorThings(int windSpeed) {
        // The date is part of the tag, so logs from neighbouring pages can be told apart.
        String TAG = Util.stringsToPath(BASIC_TAG, String.format("colorThings_%s", mDate));
        boolean fragmentVisible = getUserVisibleHint();
        // Both this check and the visibility hint must pass, so only the page for the date the
        // activity reports as selected tints the shared bars.
        boolean isCurrentlySelectedDate = mCurrentlySelectedDate.isCurrentlySelectedDate(mDate);

        LogUtil.log(TAG, String.format("windSpeed: %s, user visible hint: %s, isCurrentlySelectedDate: %s", windSpeed, fragmentVisible, isCurrentlySelectedDate));

        // проверяем видимость фрагмента и выбрана ли текущая дата
        if (!fragmentVisible || !isCurrentlySelectedDate) {
            LogUtil.log(TAG, "user visible hint is FALSE, skip changing color");
            return;
        }

        LogUtil.log(TAG, "user visible hint is TRUE, change color");

        int windColor = WeatherUtils.getColorForWindSpeed(mRes, windSpeed);

        LogUtil.log(TAG, String.format("wind color: %s", windColor));

        // Покрасить статусбар / навигационную панель
        if (CompatibilityUtil.hasLollipopApi()) {
            LogUtil.log(TAG, "has Lollipop, set status bar color");

            Window window = getActivity().getWindow();
            int color;

            // The system bars get a version of the wind color darkened by a factor of 0.8, while
            // the containers below get the plain color.
            color = ColorUtil.darkerColor(windColor, 0.8f);

            window.setStatusBarColor(color);

            try {
                // A NoSuchMethodError here is printed and ignored; the status bar color already
                // set stays in place.
                window.setNavigationBarColor(color);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.log(TAG, "doesn't have Lollipop, skip setting status bar color");
        }

        // покрасить тулбар и таб лаер
        if (mGotControls != null) {

            LogUtil.log(TAG, "mGotControls != null, try to set color to views");

            ViewGroup vg = mGotControls.getContainer();

            if (vg != null) {
                vg.setBackgroundColor(windColor);

                LogUtil.log(TAG, "set background color to parent view");
            } else {
                LogUtil.log(TAG, "skip setting background color to parent view");
            }

            Toolbar toolbar = mGotControls.getToolbar();

            if (toolbar != null) {
                toolbar.setBackgroundColor(windColor);
            }

            TabLayout tabLayout = mGotControls.getTabLayout();

            if (tabLayout != null) {
                tabLayout.setBackgroundColor(windColor);
            }
        } else {
            LogUtil.log(TAG, "mGotControls == null, skip setting color to views");
        }
    }

    private WeatherHourly getHourlyItem(int hour) {
        // Delegates the matching of an hour to the day's hourly items; callers handle a null
        // result.
        return WeatherUtils.findClosestHour(mWeatherDaily, hour, 0);
    }
}
