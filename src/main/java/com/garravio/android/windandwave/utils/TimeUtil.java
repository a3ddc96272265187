/*
 * Formats times and dates for display, following the user's stored 12/24-hour choice and falling
 * back to the device setting. getUnitPref pulls the HOUR_FORMAT preference from AppPreferences,
 * is24HourStyle turns it into a boolean, and getFormattedDate maps the *_KEY constants to a
 * 24-hour or AM/PM pattern before formatting through android.text.format.DateFormat. The Calendar
 * helpers compare fields to build the relative labels of getPrettyDate and
 * getMessagesFormattedDate.
 */
package com.garravio.android.windandwave.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.UnitEnum;
import com.garravio.common.windandwave.enums.UnitTypeEnum;
import com.garravio.windandwave.backend.api.model.UnitPref;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtil {
    public static final String BASIC_TAG = TimeUtil.class.getName();

    /**
     * Keys, not patterns: passing one to getFormattedDate(Context, long, String) selects the
     * 24-hour or AM/PM pattern of its pair below.
     */
    public static final String DATE_PATTERN_HOURY_KEY = "DATE_PATTERN_HOURY_KEY";
    public static final String DATE_PATTERN_HOURY_AMPM = "hh:mm a";
    public static final String DATE_PATTERN_HOURY_24 = "HH:mm";

    public static final String DATE_PATTERN_NEWS_KEY = "DATE_PATTERN_NEWS_KEY";
    public static final String DATE_PATTERN_NEWS_24 = "dd/MM/yyyy HH:mm";
    public static final String DATE_PATTERN_NEWS_AMPM = "dd/MM/yyyy hh:mm a";

    public static final String DATE_PATTERN_WIDGET_LAST_UPDATE_KEY = "DATE_PATTERN_WIDGET_LAST_UPDATE_KEY";
    public static final String DATE_PATTERN_WIDGET_LAST_UPDATE_24 = "HH:mm dd/MM/yyyy";
    public static final String DATE_PATTERN_WIDGET_LAST_UPDATE_AMPM = "hh:mm a dd/MM/yyyy";

    /**
     * A date-only pattern with no time fields.
     */
    public static final String DATE_PATTERN_HOURLY = "yyyy-MM-dd";

    // eg Wed
    public static final String DATE_PATTERN_DAY_ONLY = "EEE";

    /**
     * One hour in milliseconds, the same value as ONE_HOUR_IN_MILLIS.
     */
    public static final long SYNCHRONIZATION_INTERVAL = 3600000;

    // in milliseconds
    public static final int ONE_HOUR_IN_MILLIS = 3600000;
    public static final int ONE_MINUTE_IN_MILLIS = 60000;
    public static final int ONE_SECOND_IN_MILLIS = 1000;
    /**
     * 24 * 3600000; isThisWeek uses it for its seven-day window.
     */
    public static final int ONE_DAY_IN_MILLIS = 86400000;

    /**
     * Returns the first unit preference whose type matches, or null when preferences are missing,
     * the list is empty or none matches; valueOf throws for a type string that names no
     * UnitTypeEnum constant.
     */
    private static UnitPref getUnitPref(Context context, UnitTypeEnum unitTypeEnum) {
        UnitPref result = null;
        if (AppPreferences.hasUserPreferences(context)) {
            UserPreferences up = AppPreferences.getUserPreferences(context);
            List<UnitPref> prefs = up.getUnitPrefs();
            if (Util.isListNotEmpty(prefs)) {
                for (UnitPref unitPref : prefs) {
                    UnitTypeEnum ute = UnitTypeEnum.valueOf(unitPref.getType());
                    if (ute == unitTypeEnum) {
                        result = unitPref;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A stored HOUR_FORMAT preference wins over the device setting; only DATE_FORMAT_24 means
     * 24-hour, and any other stored unit means 12-hour.
     */
    public static boolean is24HourStyle(Context context) {
        boolean result;
        UnitPref up = getUnitPref(context, UnitTypeEnum.HOUR_FORMAT);
        if (up != null) {
            UnitEnum unitEnum = UnitEnum.valueOf(up.getUnit());
            result = unitEnum.equals(UnitEnum.DATE_FORMAT_24);
        }
        else {
            result = DateFormat.is24HourFormat(context);
        }

        return result;
    }

    /**
     * Get hour string based on given pattern
     *
     * @param hour hour in 'hh:mm a' format
     */
    public static String getHourString(Context context, String pattern, String hour) {
        // The input is parsed in English with 'hh:mm a', so "03:30 PM" is read whatever the device
        // locale; only the time of day carries over, since parsing leaves the date part at its own
        // default.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_HOURY_AMPM, Locale.ENGLISH);
        try {
            cal.setTime(dateFormat.parse(hour));
            hour = getFormattedDate(context, cal.getTimeInMillis(), pattern);
        } catch (ParseException e) {
            // On a parse failure the original hour string is returned unchanged.
            e.printStackTrace();
        }
        return hour;
    }

    // 12-hour style: 12:00 AM - 11:00 AM, 12:00 PM - 11:00 PM
    public static String getFormattedHoursForWeather(Context context, int hours) {
        // Stays empty in 24-hour style, so the result then ends with a space, e.g. 15 gives "15:00
        // ".
        String indTime = "";
        boolean is24HourStyle = is24HourStyle(context);
        if (!is24HourStyle) {
            // In 12-hour style 0 and 24 both give "12:00 AM", 12 gives "12:00 PM", 15 becomes 15 %
            // 12 = 3 and gives "03:00 PM", and 9 gives "09:00 AM".
            if (hours == 0 || hours == 24) {
                hours = 12;
                indTime = "AM";
            } else if (hours == 12) {
                indTime = "PM";
            } else if (hours > 12) {
                hours = hours % 12;
                indTime = "PM";
            } else {
                indTime = "AM";
            }
        }
        return String.format(Locale.ENGLISH, "%02d:00 %s", hours, indTime);
    }

    public static String getFormattedDate(Context context, long timeInMillis, String pattern) {
        String formattedDate;
        boolean is24HourStyle = is24HourStyle(context);
        // Any string other than the three keys is handed to DateFormat as the pattern itself.
        switch (pattern) {
            case DATE_PATTERN_WIDGET_LAST_UPDATE_KEY:
                if (is24HourStyle) {
                    formattedDate = DateFormat.format(DATE_PATTERN_WIDGET_LAST_UPDATE_24, timeInMillis).toString();
                } else {
                    formattedDate = DateFormat.format(DATE_PATTERN_WIDGET_LAST_UPDATE_AMPM, timeInMillis).toString();
                }
                break;
            case DATE_PATTERN_NEWS_KEY:
                if (is24HourStyle) {
                    formattedDate = DateFormat.format(DATE_PATTERN_NEWS_24, timeInMillis).toString();
                } else {
                    formattedDate = DateFormat.format(DATE_PATTERN_NEWS_AMPM, timeInMillis).toString();
                }
                break;
            case DATE_PATTERN_HOURY_KEY:
                // HH will give time in 24hours format
                if (is24HourStyle) {
                    formattedDate = DateFormat.format(DATE_PATTERN_HOURY_24, timeInMillis).toString();
                } else {
                    formattedDate = DateFormat.format(DATE_PATTERN_HOURY_AMPM, timeInMillis).toString();
                }

                break;
            default:
                formattedDate = DateFormat.format(pattern, timeInMillis).toString();
                break;
        }

        return formattedDate;
    }

    public static String getFormattedDate(Calendar cal, String pattern) {
        return DateFormat.format(pattern, cal).toString();
    }

    public static String getFormattedDate(long timeInMillis, String pattern) {
        return DateFormat.format(pattern, timeInMillis).toString();
    }

    public static String getFormattedDate(Date date, String pattern) {
        return DateFormat.format(pattern, date).toString();
    }

    /**
     * Get a date String based on given pattern
     *
     * @param fromPattern the pattern of the date String to be converted
     */
    public static String getFormattedDate(String dateString, String fromPattern, String toPattern) {
        String result = null;
        // Parsing uses Locale.US, so month and day names in the input are read in English, while
        // DateFormat formats the output in the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(fromPattern, Locale.US);
        Date date;
        try {
            date = dateFormat.parse(dateString);
            result = DateFormat.format(toPattern, date).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getPrettyDate(long time, String todayString) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);

        //today
        Calendar today = Calendar.getInstance();

        String result;
        // Today shows the label and the time; other days show the year only when it differs from
        // the current year.
        if (isToday(date, today)) {
            result = todayString + ", " + TimeUtil.getFormattedDate(date, "kk:mm");
        } else {
            String pattern;
            if (date.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
                pattern = "MMM d, yyyy";
            } else {
                pattern = "MMM d";
            }
            pattern += ", kk:mm";
            result = TimeUtil.getFormattedDate(date, pattern);
        }

        return result;
    }

    /**
     * Get formatted date for either:
     * <ul>
     * <li>hh:mm a, if date is today.</li>
     * <li>Yesterday, if date is yesterday.</li>
     * <li>E, if date is this week.</li>
     * <li>d MMM, if date is this year</li>
     * <li>d MMM yyyy, if date is previous year.</li>
     * </ul>
     */
    public static String getMessagesFormattedDate(Date date) {
        String dateStr;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());

        //today
        Calendar today = Calendar.getInstance();

        //yesterday
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is now minus one calendar day; add rolls over month and year boundaries.
        yesterday.add(Calendar.DATE, -1);

        // Checks run from narrowest to widest, so a date that is both yesterday and in this week
        // gets "Yesterday"; future dates are not excluded, so one later this week shows its
        // weekday.
        if(isToday(calendar, today)){
            dateStr = TimeUtil.getFormattedDate(date, TimeUtil.DATE_PATTERN_HOURY_AMPM);
        }
        else if(isYesterday(calendar, yesterday)){
            dateStr = "Yesterday";
        }
        else if(isThisWeek(calendar, today)){
            // E gives the short weekday name, e.g. Wed.
            dateStr = DateFormat.format("E", calendar).toString();
        }
        else if(isThisYear(calendar, today)){
            dateStr = TimeUtil.getFormattedDate(calendar, "d MMM");
        }
        else{
            dateStr = TimeUtil.getFormattedDate(calendar, "d MMM yyyy");
        }

        return dateStr;
    }

    /**
     * Compares year, month and day fields only, so any two times on the same calendar day match.
     */
    public static boolean isToday(Calendar date, Calendar today){
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                date.get(Calendar.DATE) == today.get(Calendar.DATE);
    }

    /**
     * The caller passes a Calendar already moved back one day, so this is the same field
     * comparison as isToday.
     */
    public static boolean isYesterday(Calendar date, Calendar yesterday){
        return date.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) &&
                date.get(Calendar.DATE) == yesterday.get(Calendar.DATE);
    }

    /**
     * Both calendars must be in the same year, so days of the same week that fall in a different
     * calendar year do not count as this week. The last days of December count as week 1, so the
     * dates must also be less than a week apart.
     */
    public static boolean isThisWeek(Calendar date, Calendar today){
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.WEEK_OF_YEAR) == today.get(Calendar.WEEK_OF_YEAR) &&
                Math.abs(today.getTimeInMillis() - date.getTimeInMillis()) < 7L * ONE_DAY_IN_MILLIS;
    }

    /**
     * Compares the year only, so a later date in the current year also counts.
     */
    public static boolean isThisYear(Calendar date, Calendar today){
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    public static int hoursDifference(Date dateFrom, Date dateTo){
        // Division truncates toward zero: 90 minutes gives 1 and -90 minutes gives -1; the result
        // is positive when dateFrom is later than dateTo.
        long hours = (dateFrom.getTime() - dateTo.getTime()) / ONE_HOUR_IN_MILLIS;
        return (int)hours;
    }
}
