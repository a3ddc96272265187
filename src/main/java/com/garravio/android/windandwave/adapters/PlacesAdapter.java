package com.garravio.android.windandwave.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.PlaceConditionActivity;
import com.garravio.android.windandwave.enums.HomeViewModeEnum;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.services.SynchronizeWeatherService;
import com.garravio.android.windandwave.ui.CustomWeatherIconView;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter deals with the data to be fed into the Places
 * vertical RecyclerView. It handles dynamic display of this list
 * included managing both saved and unsaved places.
 *
 */
public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Log Identifier
    public static final String BASIC_TAG = PlacesAdapter.class.getName();

    // Populated while instantiating the object
    private Context mContext;
    private Resources mRes;
    private LayoutInflater mInflater;
    /**
     * Decides whether a forecast row is built and in which form; read on every bind.
     */
    private HomeViewModeEnum mMode;
    // Populated while doing operations
    private List<Place> mPlaces; // All places in the list

    /**
     * Create an adapter with a set of places to be
     * displayed
     *
     * @param context
     * @param places
     */
    public PlacesAdapter(Context context, HomeViewModeEnum mode, List<Place> places){
        // The other constructor creates an empty list, and it is then replaced by the given one. A
        // null list is tolerated by getItemCount and addItem.
        this(context, mode);
        mPlaces = places;
    }

    /**
     * Create am adapter without places. Use later addAll method to add
     * a list of places into the adapter
     *
     * @param context
     */
    public PlacesAdapter(Context context, HomeViewModeEnum mode){
        mContext = context;
        mMode = mode;
        mRes     = mContext.getResources();
        mPlaces  = new ArrayList<>();
        mInflater= LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceHolder(mInflater.inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onBindViewHolder");

        PlaceHolder hldr    = (PlaceHolder) holder;
        final Place place  = mPlaces.get(position);
        WeatherHourly now   = place.getWeatherNow();

        // Always set the title, since the holder is recycled
        // and may still show the values of a previous place
        hldr.tvTitle.setText(place.getName());

        // If the place doesn't have a now object,
        // it means it doesn't have weather and we
        // use this as an indication that this place
        // is refreshing state
        if(isSynchronizing(place) || now == null){
            // Loading state: INVISIBLE rather than GONE keeps the wind and weather blocks' space
            // in the layout. Swiping is turned off so a place without weather cannot be swiped
            // away.
            hldr.pv.setVisibility(View.VISIBLE);
            hldr.llForecast.setVisibility(View.GONE);
            hldr.setSwipable(false);
            hldr.llWind.setVisibility(View.INVISIBLE);
            hldr.llWeather.setVisibility(View.INVISIBLE);
        }
        else{
            WeatherDaily today = place.getWeatherToday();
            int bgColor = WeatherUtils.getColorForWindSpeed(mRes, now.getWindSpeedKmph());

            // Enable swiping for delete
            hldr.setSwipable(true);

            // Set the data in the 'now' place view
            hldr.ivWindArrow.setRotation(WeatherUtils.getWindDirectionIconRotation(now.getWindDirDegree()));
            hldr.tvWindSpeed.setText(WeatherUtils.getWindSpeedStr(mContext, now.getWindSpeedKmph()));
            hldr.tvTemperature.setText(WeatherUtils.getTemperatureStr(mContext, now.getTempC()));
            hldr.wicWeather.setText(WeatherUtils.getWeatherIconStr(mRes,
                    now.getWeatherCode(),
                    now.getHourOfDay(),
                    today.getAstronomy()));
            // When the gust is null the current wind speed is shown in its place.
            hldr.tvGustLevel.setText(
                    mContext.getResources()
                            .getString(
                            R.string.tv_fragment_daily_condition_gust_speed_max,
                            WeatherUtils.getWindSpeedStr(mContext, (now.getWindGustKmph() != null ? now.getWindGustKmph() : now.getWindSpeedKmph()))
                    ));
            hldr.llWind.setBackgroundColor(bgColor);

            // Show appropriate view
            hldr.pv.setVisibility(View.GONE);
            hldr.llWind.setVisibility(View.VISIBLE);
            hldr.llWeather.setVisibility(View.VISIBLE);

            // Inflate the forecast part
            if (mMode == HomeViewModeEnum.DAILY_FORECAST || mMode == HomeViewModeEnum.HOURLY_FORECAST) {
                // remaining counts forecast views not yet filled; total is the fixed child count
                // from the layout. Views are filled from index 0 upward, so the unfilled ones are
                // always the tail from total - remaining to total - 1.
                int remaining = hldr.llForecastContainer.getChildCount();
                final int total = remaining;

                if(mMode == HomeViewModeEnum.DAILY_FORECAST){
                    List<WeatherDaily> dailies = place.getWeather().getDaily();

                    if(Util.isListNotEmpty(dailies)) {
                        // Example: 7 child views and 5 dailies gives count 5. Only i = 0..3 pass
                        // the i + 1 check, filling 4 views with days 1..4. That leaves remaining
                        // 3, so children 4..6 are hidden below.
                        int count = Math.min(total, dailies.size());

                        for (int i = 0; i < count; i++) {
                            // The first element is the start of the set of days, this is
                            // the today day. Since we already have the today data, we
                            // skip it. So we need to access 1 index from the list. This means
                            // we need to ensure that the list size is at least 2.
                            if ((i + 1) < dailies.size()) {
                                final WeatherDaily daily = dailies.get(i + 1);
                                // Child i is filled for daily i + 1, so the filled views stay
                                // contiguous from index 0.
                                RelativeLayout rlSibling = (RelativeLayout) hldr.llForecastContainer.getChildAt(i);
                                rlSibling.setVisibility(View.VISIBLE);
                                setDataToForecast(
                                        rlSibling,
                                        WeatherUtils.getColorForWindSpeed(mRes, WeatherUtils.getMaxWindSpeedForTheDay(daily.getHourlyWeather())),
                                        WeatherUtils.getWindDirectionIconRotation(WeatherUtils.getMaxWindDirDegreeForTheDay(daily.getHourlyWeather())),
                                        WeatherUtils.getWindSpeedStr(mContext, WeatherUtils.getMaxWindSpeedForTheDay(daily.getHourlyWeather())),
                                        mContext.getResources()
                                                .getString(
                                                        R.string.tv_fragment_daily_condition_gust_speed_max,
                                                        WeatherUtils.getWindSpeedStr(mContext, WeatherUtils.getMaxGustForTheDay(daily.getHourlyWeather()))),
                                        TimeUtil.getFormattedDate(daily.getDateStr(), "yyyy-MM-dd", TimeUtil.DATE_PATTERN_DAY_ONLY),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The click opens the condition screen from that
                                                // forecast day's date.
                                                onPlaceClick(place, daily.getDate());
                                            }
                                        }
                                );

                                remaining--;
                            }
                        }
                    }

                }
                else{
                    // Hourly mode scans today's hours first, then moves to later days until every
                    // view is filled.
                    WeatherDaily daily = today;
                    // Example: now at 9 picks 12, 15, 18 and 21. The next day is shifted by 24, so
                    // its hour 0 counts as 24 and is picked because 24 - 21 = 3.
                    int previousHour = now.getHourOfDay(); int searchIntervalHour = 3; // 3 hours apart

                    // How many hours the hours of the current day are shifted by.
                    // Each time we move on to the next day, it grows by 24
                    int increaseByHr = 0;
                    boolean run = true;
                    do{
                        List<WeatherDaily> dailies = place.getWeather().getDaily();

                        hourlyWeatherLoop: for(WeatherHourly hourly: daily.getHourlyWeather()){
                            int hour = hourly.getHourOfDay();

                            // Only take an hour that is exactly the search interval
                            // after the previously displayed one
                            if((hour + increaseByHr) > previousHour){
                                // The match must be exactly three hours later. previousHour moves
                                // only on a match, so the data needs an entry exactly every three
                                // hours onward from now.
                                if( ( hour + increaseByHr ) - previousHour == searchIntervalHour ) {

                                    // total - remaining is the index of the next unfilled view.
                                    RelativeLayout rlSibling = (RelativeLayout) hldr.llForecastContainer.getChildAt(total - remaining);
                                    rlSibling.setVisibility(View.VISIBLE); // Supports hidden views
                                    // daily is reassigned on each new day, so the click listener
                                    // captures this final copy.
                                    final WeatherDaily fDaily = daily;

                                    setDataToForecast(
                                            rlSibling,
                                            WeatherUtils.getColorForWindSpeed(mRes, hourly.getWindSpeedKmph()),
                                            WeatherUtils.getWindDirectionIconRotation(hourly.getWindDirDegree()),
                                            WeatherUtils.getWindSpeedStr(mContext, hourly.getWindSpeedKmph()),
                                            mContext.getResources()
                                                    .getString(
                                                            R.string.tv_fragment_daily_condition_gust_speed_max,
                                                            WeatherUtils.getWindSpeedStr(mContext, (hourly.getWindGustKmph() != null ? hourly.getWindGustKmph() : hourly.getWindSpeedKmph()))),
                                            TimeUtil.getFormattedHoursForWeather(mContext, hour),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    onPlaceClick(place, fDaily.getDate());
                                                }
                                            }
                                    );

                                    // Stored on the shifted scale, so comparisons keep working
                                    // across day boundaries; 0 on the next day becomes 24.
                                    previousHour = hourly.getHourOfDay() + increaseByHr;

                                    remaining--;

                                    // Stop once all forecast views are filled
                                    if(remaining <= 0){
                                        break hourlyWeatherLoop;
                                    }
                                }
                            }
                        }

                        // Check first if the remaining hasn't been hit
                        // before going to new daily, if so, no need
                        // to proceed iteration
                        LogUtil.log(TAG, String.format("Pending: %s", remaining));
                        if(remaining <= 0){
                            run = false;
                        }
                        else {
                            boolean found = false;
                            // Loop and check if there's a new day to proceed to
                            dailyLoop: for (WeatherDaily currDaily : dailies) {
                                // Takes the first entry in list order with a later date. With
                                // dailies in ascending date order, that is the next day.
                                if (currDaily.getDate() > daily.getDate()) {
                                    found = true;
                                    daily = currDaily;
                                    break dailyLoop; // break the loop since we got the target
                                }
                            }

                            LogUtil.log(TAG, String.format("Found: %s", found));

                            // Set to break if a new day is not found
                            if (!found) {
                                run = false;
                            } else {
                                // The new day's hours continue after the previous day's: 0 becomes
                                // 24, 3 becomes 27.
                                increaseByHr += 24;
                                LogUtil.log(TAG, "One more loop");
                            }
                        }
                    }
                    while(run);
                }

                // Hide the remaining forecast views
                while(remaining > 0){
                    // A recycled holder may still show views filled by an earlier place, so every
                    // unfilled view is hidden explicitly.
                    RelativeLayout rlSibling = (RelativeLayout) hldr.llForecastContainer.getChildAt(total - remaining);
                    rlSibling.setVisibility(View.GONE); // Supports hidden views
                    remaining--;
                }

                hldr.llForecast.setVisibility(View.VISIBLE);
            } else {
                // Modes other than the two forecast modes hide the whole forecast block.
                hldr.llForecast.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the data of a forecast view
     *
     * @param bgColor
     * @param rotation
     * @param windSpeed
     * @param gust
     * @param date
     * @param listener
     */
    private void setDataToForecast(
            RelativeLayout rlSibling,
            int bgColor,
            float rotation,
            String windSpeed,
            String gust,
            String date,
            View.OnClickListener listener
    ){
        // Each forecast child must contain these four views.
        ImageView ivWindArrow = rlSibling.findViewById(R.id.iv_item_forecast_wind_arrow);
        TextView tvWindSpeed = rlSibling.findViewById(R.id.tv_item_forecast_wind_speed);
        TextView tvGust = rlSibling.findViewById(R.id.tv_item_forecast_wind_gust);
        TextView tvDate = rlSibling.findViewById(R.id.tv_item_forecast_data);

        ivWindArrow.setRotation(rotation);
        tvWindSpeed.setText(windSpeed);
        tvGust.setText(gust);
        tvDate.setText(date);
        rlSibling.setBackgroundColor(bgColor);
        // The listener is replaced on every bind, so a recycled view opens the place it currently
        // shows.
        rlSibling.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mPlaces != null ? mPlaces.size() : 0;
    }

    /**
     * Sets the data to the adapter. Equivalent to
     * clear and addAll
     *
     * @param res
     */
    public void addAll(List<Place> res) {
        // Stores the caller's list, not a copy. Later addItem, removeItem and clear calls change
        // that list as well.
        mPlaces = res;
        notifyDataSetChanged();
    }

    /**
     * Adds a Place object at the top of the adapter
     *
     * @param place
     * @param notify
     */
    public void addItem(Place place, boolean notify) {
        // Instantiate place list if it is not yet enabled
        if (mPlaces == null) {
            mPlaces = new ArrayList<>();
        }

        // Add in the first
        mPlaces.add(0, place);

        // With notify false, the caller must report the insert at 0 itself, or RecyclerView's view
        // of the item count falls out of step.
        if(notify) {
            notifyItemInserted(0);
        }
    }

    /**
     * Restores an action to a certain position. This is normally
     * run when a restore action is triggered
     *
     * @param item
     * @param position
     */
    public void restoreItem(Place item, int position) {
        // position must be between 0 and size inclusive, or List.add throws.
        mPlaces.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Updates the content of an item
     *
     * @param place
     * @param notify
     */
    public void updateItem(Place place, boolean notify) {
        if (place != null) {
            // Matched by id, not by equals. A place that isn't in the list is ignored.
            int index = getItemIndex(place.getId());
            if (index > -1) {
                mPlaces.set(index, place);
                if (notify) {
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Updates the content of an item by simply changing
     * the weather data and lastUpdatedList then just
     * notifying the view attached to the index related to
     * the place being updated later
     *
     * @param id
     * @param notify
     */
    public void updateItem(long id, Weather weather, long lastUpdatedOn, boolean notify){
        int index = getItemIndex(id);
        if (index > -1) {
            // Mutates the Place already in the list instead of replacing it, so any other holder
            // of that object sees the new weather.
            Place place = mPlaces.get(index);
            place.setWeather(weather);
            place.setLastUpdateWeatherTime(lastUpdatedOn);
            if (notify) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Removes the item with the given id
     *
     * @param id
     * @param notify
     */
    public void removeItem(long id, boolean notify) {
        int index = getItemIndex(id);
        if (index > -1) {
            // index is an int, so this removes by position, not by object.
            mPlaces.remove(index);
            if (notify) {
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * Gets the index of the place with the given id
     * in the data list, or -1 if there's none
     *
     * @param id
     * @return
     */
    public int getItemIndex(long id) {
        // Linear scan that returns the first match and skips null entries. Returns -1 for a null
        // or empty list.
        if (Util.isListNotEmpty(mPlaces)) {
            Place curr;
            int i = 0;
            int z = mPlaces.size();
            do {
                curr = mPlaces.get(i);
                if (curr != null && curr
                        .getId() == id) {
                    return i;
                }
                i++;
            }
            while (i < z);
        }

        return -1;
    }

    public Place getItemAt(int position){
        // Returns null for an empty list or a position at or past the end.
        return Util.isListNotEmpty(mPlaces) && position < mPlaces.size() ? mPlaces.get(position) : null;
    }

    /**
     * Clears the adapter data
     *
     * @param notify
     */
    public void clear(boolean notify) {
        if (mPlaces != null) {
            // Clears in place, so a list passed to the constructor or addAll is emptied too.
            mPlaces.clear();
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks if the place is empty
     *
     * @return
     */
    public boolean isEmpty() {
        return Util.isListEmpty(mPlaces);
    }

    /**
     * Sets the view mode of the list
     */
    public void setMode(HomeViewModeEnum mode){
        // Does not notify. Rows keep their previous layout until they are rebound.
        mMode = mode;
    }

    /**
     * A helper method specialized with the weather page that can handle
     * consistent logic of handling an item click.
     *
     * @param place
     * @param fromDate
     */
    public void onPlaceClick(Place place, long fromDate){
        Intent intent = null;

        // Saved places are opened by id and only once weather for today exists. Unsaved places
        // skip these checks and pass the whole Place.
        if(place.isSaved()){
            // User can't view the page if it is
            // still pending for weather update,
            // has error or the place has no weather,
            // in such cases, show the appropriate toast
            if(isSynchronizing(place)){
                Util.showNotification(mContext, mContext.getString(R.string.toast_waiting_weather_update));
            }
            else if(hasWeather(place)){
                // fromDate is -1L for a plain row click, or a day's date for a forecast click.
                intent = PlaceConditionActivity.getIntent(mContext, place.getId(), place.getName(), fromDate);
            }
            else{
                Util.showLongNotification(mContext, mContext.getString(R.string.toast_no_weather_available));
            }
        }
        else{
            intent = PlaceConditionActivity.getIntent(mContext, place);
        }

        if(intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * Checks if a place is being synchronized for weather update.
     *
     * @param place
     * @return
     */
    private boolean isSynchronizing(Place place){
        // The sync state lives in the service and is looked up by place id.
        return SynchronizeWeatherService.isSynchronizing(place.getId());
    }

    /**
     * Checks if a place has a weather
     * @param place
     * @return
     */
    private boolean hasWeather(Place place){
        // A weather entry for today is required; older weather alone does not count.
        return place.getWeather() != null && WeatherUtils.findToday(place.getWeather()) != null;
    }

    /**
     * Holder for one place row. The forecast children are filled by onBindViewHolder, not bound
     * here.
     */
    public class PlaceHolder extends RecyclerView.ViewHolder {

        // Now Content
        @BindView(R.id.ll_item_place_wind)
        LinearLayout llWind;
        @BindView(R.id.tv_item_place_wind_speed)
        TextView tvWindSpeed;
        @BindView(R.id.iv_item_place_wind_arrow)
        ImageView ivWindArrow;
        @BindView(R.id.tv_item_place_wind_gust)
        TextView tvGustLevel;
        @BindView(R.id.pv_item_place)
        ProgressView pv;

        // Weather Content
        @BindView(R.id.tv_item_place_title)
        TextView tvTitle;
        @BindView(R.id.ll_item_place_weather)
        LinearLayout llWeather;
        @BindView(R.id.tv_item_place_temperature)
        TextView tvTemperature;
        @BindView(R.id.wic_item_place_weather)
        CustomWeatherIconView wicWeather;

        // Forecast Content
        @BindView(R.id.ll_item_place_forecast)
        LinearLayout llForecast;
        @BindView(R.id.ll_item_place_forecast_container)
        LinearLayout llForecastContainer;

        // Swipe Elements
        @BindView(R.id.ll_item_place_now_container_foreground)
        public LinearLayout llNowContainerForeground;
        @BindView(R.id.rl_item_place_now_container_background)
        public RelativeLayout rlNowContainerBackground;
        @BindView(R.id.delete_icon_right)
        public ImageView ivDeleteIconRight;
        @BindView(R.id.delete_icon_left)
        public ImageView ivDeleteIconLeft;

        // Flag to determine if a holder could be swiped or not
        private boolean mIsSwipable;

        public PlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects inserts and removals
                        // made since the row was bound. A row being removed has none.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onPlaceClick(mPlaces.get(getAdapterPosition()), -1L);
                        }
                    }
                }
            );
        }

        /**
         * Sets if the view holder is swipable or not
         *
         * @param isSwipable
         */
        public void setSwipable(boolean isSwipable) {
            mIsSwipable = isSwipable;
        }

        /**
         * Accessor for if the holder is swipable or not.
         * What this means is that if the place item handled
         * by this holder is not valid to be deleted like a
         * place that doesn't have weather, swiping to delete
         * should not be allowed
         *
         * @return
         */
        public boolean isSwipable() {
            return mIsSwipable;
        }
    }
}
