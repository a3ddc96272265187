/*
 * Pager adapter with one DailyConditionFragment page for each WeatherDaily in the list, in list
 * order. The localized day names are loaded once in the constructor and used by getPageTitle to
 * show "today", "tomorrow" or a weekday with day and month. getDate and getPosition convert
 * between a page index and that day's date value. Today's page opens at the forecast hour closest
 * to the current time. saveState returns null, so no fragment state is kept when the pager saves
 * its state.
 */
package com.garravio.android.windandwave.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Parcelable;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.fragments.DailyConditionFragment;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;

import java.util.Calendar;
import java.util.List;

public class DailyConditionAdapter extends FragmentStatePagerAdapter {

    private String mTodayStr;
    private String mTomorrowStr;
    private String mMonday;
    private String mTuesday;
    private String mWednesday;
    private String mThursday;
    private String mFriday;
    private String mSaturday;
    private String mSunday;

    private Context mContext;
    /**
     * getCount, getItem and getPageTitle dereference this without checks, so it must be non-null.
     */
    private List<WeatherDaily> mDailies;

    public DailyConditionAdapter(Context context, FragmentManager fm, List<WeatherDaily> dailies) {
        super(fm);

        mContext = context;
        mDailies = dailies;

        mTodayStr = context.getString(R.string.day_today);
        mTomorrowStr = context.getString(R.string.day_tomorrow);
        mMonday = context.getString(R.string.day_monday);
        mTuesday = context.getString(R.string.day_tuesday);
        mWednesday = context.getString(R.string.day_wednesday);
        mThursday = context.getString(R.string.day_thursday);
        mFriday = context.getString(R.string.day_friday);
        mSaturday = context.getString(R.string.day_saturday);
        mSunday = context.getString(R.string.day_sunday);
    }

    /**
     * Returns -1 when the list is null or empty, or when position is at or past the end; a
     * negative position is not guarded.
     */
    public Long getDate(int position) {
        return Util.isListNotEmpty(mDailies) && position < mDailies.size() ? mDailies.get(position).getDate() : Long.valueOf(-1L);
    }

    /**
     * Linear search that returns the first match and skips entries or dates that are null; it
     * returns -1 when nothing matches or the list is empty.
     */
    public int getPosition(long date) {
        int position = -1;
        if(Util.isListNotEmpty(mDailies)) {
            for(int i=0; i<mDailies.size(); ++i) {
                if(mDailies.get(i) != null && mDailies.get(i).getDate() != null && date == mDailies.get(i).getDate()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        Calendar now = Calendar.getInstance();
        WeatherDaily daily = mDailies.get(position);
        // For today's entry, the closest hourly slot to the current hour and minute (for example
        // 14:40) picks the hour the page opens at. If no slot is found, it falls back to the
        // day-only page.
        if(WeatherUtils.matchDay(daily, now)) {
            WeatherHourly hourly = WeatherUtils.findClosestHour(daily, now.get(Calendar.HOUR_OF_DAY),now.get(Calendar.MINUTE));
            return hourly != null ? DailyConditionFragment.getInstance(daily.getDate(), hourly.getHourOfDay()) : DailyConditionFragment.getInstance(daily.getDate());
        }else{
            return DailyConditionFragment.getInstance(daily.getDate());
        }
    }

    @Override
    public int getCount() {
        return mDailies.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        WeatherDaily wd = mDailies.get(position);
        // getDateStr is split on dashes as year, month, day with a 1-based month; any other shape
        // throws a parsing or index exception.
        String[] dateArr = wd.getDateStr().split("-");
        int year = Integer.valueOf(dateArr[0]);
        int month = Integer.valueOf(dateArr[1]);
        int day = Integer.valueOf(dateArr[2]);

        Calendar calToday = Calendar.getInstance();
        Calendar calTomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so "tomorrow" stays correct on the last day
        // of a month.
        calTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String title = null;

        // Calendar.MONTH is 0-based, so it is shifted by one to compare with the parsed 1-based
        // month.
        if(calToday.get(Calendar.YEAR) == year && calToday.get(Calendar.MONTH)+1 == month && calToday.get(Calendar.DAY_OF_MONTH) == day) {
            title = mTodayStr;
        }else if(calTomorrow.get(Calendar.YEAR) == year && calTomorrow.get(Calendar.MONTH)+1 == month && calTomorrow.get(Calendar.DAY_OF_MONTH) == day) {
            title = mTomorrowStr;
        }else{ // Day of week dd/MM
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            // Converts back to Calendar's 0-based month before the weekday is read.
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            String dayStr = null;
            switch (dayOfWeek) {
                case Calendar.SUNDAY:       dayStr = mSunday; break;
                case Calendar.MONDAY:       dayStr = mMonday; break;
                case Calendar.TUESDAY:      dayStr = mTuesday; break;
                case Calendar.WEDNESDAY:    dayStr = mWednesday; break;
                case Calendar.THURSDAY:     dayStr = mThursday; break;
                case Calendar.FRIDAY:       dayStr = mFriday; break;
                case Calendar.SATURDAY:     dayStr = mSaturday; break;
            }
            // The day comes before the month, padded to two digits: day 5 of month 3 on a Tuesday
            // gives the Tuesday string followed by "05/03".
            title = String.format("%s %02d/%02d", dayStr, day, month);
        }

        return title;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no saved fragment state is written for this pager.
        return null;
    }
}
