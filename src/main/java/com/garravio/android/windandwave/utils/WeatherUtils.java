/*
 * Formats weather values for display and finds entries in a forecast. Each unit formatter asks
 * getUnitPref for the user's stored unit of one unit type, converts the metric input (km/h,
 * Celsius, millimetres, millibars) into that unit and appends the unit's symbol; with no stored
 * preference it prints the metric value and symbol. Lookup helpers match daily entries against a
 * date string built from a Calendar, pick the hourly entry nearest a given time, and reduce an
 * hourly list to daily maxima. All members are static and share no state.
 */
package com.garravio.android.windandwave.utils;

import android.content.Context;
import android.content.res.Resources;

import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.ui.Colors;
import com.garravio.android.windandwave.ui.WeatherIcons;
import com.garravio.common.windandwave.enums.UnitEnum;
import com.garravio.common.windandwave.enums.UnitTypeEnum;
import com.garravio.windandwave.backend.api.model.Astronomy;
import com.garravio.windandwave.backend.api.model.UnitPref;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.garravio.windandwave.backend.api.model.WeatherHourly;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherUtils {

    /**
     * Returns the first stored preference whose type string names the requested constant, or null
     * when no preferences are stored, the list is empty or nothing matches. UnitTypeEnum.valueOf
     * throws IllegalArgumentException for a type string that names no constant, which ends the
     * search instead of skipping that entry.
     */
    private static UnitPref getUnitPref(Context ctx, UnitTypeEnum unitTypeEnum){
        if(AppPreferences.hasUserPreferences(ctx)){
            UserPreferences up = AppPreferences.getUserPreferences(ctx);
            List<UnitPref> prefs = up.getUnitPrefs();
            if(Util.isListNotEmpty(prefs)){
                for(UnitPref pref : prefs){
                    if(UnitTypeEnum.valueOf(pref.getType()) == unitTypeEnum){
                        return pref;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rounds to one decimal with Locale.ROOT, so the separator is always a dot, then drops a ".0"
     * fraction: 12.0 gives "12" and 12.34 gives "12.3". Because %.1f leaves one fractional digit,
     * the only ".0" that can match is a zero fraction.
     */
    private static String formatDecimal(double n){
        return String.format(Locale.ROOT, "%.1f", n)
                .replaceFirst("\\.0", "");
    }

    /**
     * The input is a whole km/h value. Worked example for 20 km/h: knots 20 * 0.539957 = 10.79914
     * gives "10.8", mph 20 * 0.621371 = 12.42742 gives "12.4", and Beaufort uses that 12.43 mph to
     * give force 3.
     */
    public static String getWindSpeedStr(Context ctx, int windSpeedKmph){
        String result = null;
        UnitPref pref = getUnitPref(ctx, UnitTypeEnum.WIND_SPEED);
        if(pref != null){
            // UnitEnum.valueOf throws if the stored unit string names no constant; a valid
            // constant that is not a wind unit reaches the default branch and throws a
            // RuntimeException.
            UnitEnum unit = UnitEnum.valueOf(pref.getUnit());
            switch (unit) {
                case MILES_PER_HOUR:
                    result = String.format("%s %s",
                            formatDecimal(windSpeedKmph * 0.621371),
                            unit.getSymbol());
                    break;
                case KNOTS:
                    result = String.format("%s %s",
                            formatDecimal(windSpeedKmph * 0.539957),
                            unit.getSymbol());
                    break;
                case METERS_PER_SECOND:
                    result = String.format("%s %s",
                            formatDecimal(windSpeedKmph * 0.277778),
                            unit.getSymbol());
                    break;
                // Already in the input unit, so the integer is printed unchanged with no decimals.
                case KILOMETERS_PER_HOUR:
                    result = String.format("%s %s",
                            windSpeedKmph,
                            unit.getSymbol());
                    break;
                case BEAUFORT_SCALE:
                    // Beaufort bands are tested in mph; each band includes its lower bound and
                    // excludes its upper, anything below 1 mph (negative values included) is force
                    // 0, and 73 mph or more is force 12.
                    double windSpeedMPH = windSpeedKmph * 0.621371;
                    int n;
                    if(windSpeedMPH < 1){
                        n = 0;
                    } else if(windSpeedMPH >= 1 && windSpeedMPH < 4){
                        n = 1;
                    } else if(windSpeedMPH >= 4 && windSpeedMPH < 8){
                        n = 2;
                    } else if(windSpeedMPH >= 8 && windSpeedMPH < 13){
                        n = 3;
                    } else if(windSpeedMPH >= 13 && windSpeedMPH < 19){
                        n = 4;
                    } else if(windSpeedMPH >= 19 && windSpeedMPH < 25){
                        n = 5;
                    } else if(windSpeedMPH >= 25 && windSpeedMPH < 32){
                        n = 6;
                    } else if(windSpeedMPH >= 32 && windSpeedMPH < 39){
                        n = 7;
                    } else if(windSpeedMPH >= 39 && windSpeedMPH < 47){
                        n = 8;
                    } else if(windSpeedMPH >= 47 && windSpeedMPH < 55){
                        n = 9;
                    } else if(windSpeedMPH >= 55 && windSpeedMPH < 64){
                        n = 10;
                    } else if(windSpeedMPH >= 64 && windSpeedMPH < 73){
                        n = 11;
                    } else{
                        n = 12;
                    }
                    // Only the force number is shown, not a speed.
                    result = String.format("%s %s", n, unit.getSymbol());
                    break;
                default:
                    throw new RuntimeException(String.format("Unrecognized unit: %s", unit.name()));
            }
        } else{
            // No wind preference stored, so the raw km/h value is shown.
            result = String.format("%s %s",
                    windSpeedKmph,
                    UnitEnum.KILOMETERS_PER_HOUR.getSymbol());
        }
        return result;
    }

    /**
     * Unlike the other formatters, no space separates the number from the symbol. Fahrenheit is C
     * * 1.8 + 32 rounded by Math.round: 21 gives 69.8, shown as 70.
     */
    public static String getTemperatureStr(Context ctx, int tempCelsius){
        String result = null;
        UnitPref pref = getUnitPref(ctx, UnitTypeEnum.AIR_TEMPERATURE);
        if(pref != null){
            UnitEnum unit = UnitEnum.valueOf(pref.getUnit());
            switch (unit) {
                case CELSIUS:
                    result = String.format("%s%s",
                            tempCelsius,
                            unit.getSymbol());
                    break;
                case FAHRENHEIT:
                    result = String.format("%s%s",
                            Math.round((tempCelsius * 1.8) + 32),
                            unit.getSymbol());
                    break;
                default:
                    throw new RuntimeException(String.format("Unrecognized unit: %s", unit.name()));
            }
        } else{
            result = String.format("%s%s",
                    tempCelsius,
                    UnitEnum.CELSIUS.getSymbol());
        }
        return result;
    }

    /**
     * Int overload, chosen when the caller passes an int. The inch branch uses %.2f with the
     * default locale, so the separator follows the device locale: 10 mm gives 0.393701, shown as
     * "0.39".
     */
    public static String getPrecipStr(Context ctx, int precipMM){
        String result = null;
        UnitPref pref = getUnitPref(ctx, UnitTypeEnum.PRECIPITATION);
        if(pref != null){
            UnitEnum unit = UnitEnum.valueOf(pref.getUnit());
            switch (unit) {
                case INCH:
                    result = String.format("%.2f %s",
                            (0.0393701 * (float)precipMM),
                            unit.getSymbol());
                    break;
                case MILLIMETER:
                    result = String.format("%s %s",
                            precipMM,
                            unit.getSymbol());
                    break;
                default:
                    throw new RuntimeException(String.format("Unrecognized unit: %s", unit.name()));
            }
        } else{
            result = String.format("%s %s",
                    precipMM,
                    UnitEnum.MILLIMETER.getSymbol());
        }
        return result;
    }

    /**
     * Double overload: all branches go through formatDecimal, so one decimal with a dot. 10.0 mm
     * in inches is 0.393701, shown as "0.4"; 2.0 mm shows as "2".
     */
    public static String getPrecipStr(Context ctx, double precip){
        String result = null;
        UnitPref pref = getUnitPref(ctx, UnitTypeEnum.PRECIPITATION);
        if(pref != null){
            UnitEnum unit = UnitEnum.valueOf(pref.getUnit());
            switch (unit) {
                case INCH:
                    result = String.format("%s %s",
                            formatDecimal(0.0393701   * precip),
                            unit.getSymbol());
                    break;
                case MILLIMETER:
                    result = String.format("%s %s",
                            formatDecimal(precip),
                            unit.getSymbol());
                    break;
                default:
                    throw new RuntimeException(String.format("Unrecognized unit: %s", unit.name()));
            }
        } else{
            result = String.format("%s %s",
                    formatDecimal(precip),
                    UnitEnum.MILLIMETER.getSymbol());
        }
        return result;
    }

    /**
     * "%%" prints a literal percent sign; humidity has no unit preference, so no Context is
     * needed.
     */
    public static String getHumidityStr(int humidityPercent){
        return String.format("%s%%", humidityPercent);
    }

    /**
     * Millibars and hectopascals are equal, so that branch prints the input unchanged.
     */
    public static String getPressureStr(Context ctx, int pressureMillibars){
        String result = null;
        UnitPref pref = getUnitPref(ctx, UnitTypeEnum.PRESSURE);
        if(pref != null){
            UnitEnum unit = UnitEnum.valueOf(pref.getUnit());
            switch (unit) {
                case HECTOPASCAL:
                    result = String.format("%s %s",
                            pressureMillibars,
                            unit.getSymbol());
                    break;
                // 1013 mb * 0.02953 = 29.91389, shown as "29.9"; %.1f uses the default locale's
                // separator.
                case INCH_OF_MERCURY:
                    result = String.format("%.1f %s",
                            (0.02953 * (float)pressureMillibars),
                            unit.getSymbol());
                    break;
                default:
                    throw new RuntimeException(String.format("Unrecognized unit: %s", unit.name()));
            }
        } else{
            result = String.format("%s %s",
                    pressureMillibars,
                    UnitEnum.HECTOPASCAL.getSymbol());
        }
        return result;
    }

    /**
     * Day or night is decided by isDay before the icon string resource for the weather code is
     * resolved.
     */
    public static String getWeatherIconStr(Resources res, int wwoCode, int hourOfDay, Astronomy astro){
        return res.getString(WeatherIcons.getIconStrResForWWOCode(wwoCode, isDay(hourOfDay, astro)));
    }

    /**
     * The speed is mapped to a color resource id, which is then resolved to a color value.
     */
    public static int getColorForWindSpeed(Resources res, int windSpeed){
        return res.getColor(Colors.getColorResForWind(windSpeed));
    }

    /**
     * Parses the 12-hour sunrise and sunset strings in a US locale and compares whole hours only.
     * With sunrise "06:45 AM" and sunset "08:10 PM" the hours are 6 and 20, so hour 6 counts as
     * day although it starts before 6:45, hour 20 is day and hour 21 is night.
     */
    public static boolean isDay(int hour, Astronomy astro){
        // Day is the default kept when astro or either time is absent, or when parsing throws (the
        // exception is printed and swallowed).
        boolean isDay = true;
        if(astro != null
                && Util.isStringNotNull(astro.getSunrise())
                && Util.isStringNotNull(astro.getSunset())){
            try {
                SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.US);
                Date dateSunrise = parser.parse(astro.getSunrise());
                Date dateSunset = parser.parse(astro.getSunset());
                if(hour < dateSunrise.getHours() || hour > dateSunset.getHours()){
                    isDay = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDay;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; the year is unpadded while month and day are
     * padded to two digits, so month 3 day 5 ends in "-03-05". A null wd gives false.
     */
    public static boolean matchDay(WeatherDaily wd, Calendar cal){
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String compareString = String.format("%s-%02d-%02d", year, month, day);
        return wd != null && wd.getDateStr().equals(compareString);
    }

    /**
     * Returns the index of the first matching entry, or -1 when the list is null, empty or has no
     * match.
     */
    public static int findDayIndex(List<WeatherDaily> days, Calendar cal){
        if(Util.isListNotEmpty(days)){
            for(int i = 0, size = days.size(); i < size; i++){
                WeatherDaily wd = days.get(i);
                if(matchDay(wd, cal)){
                    return i;
                }
            }
        }
        return -1;
    }

    public static WeatherDaily findDay(List<WeatherDaily> days, Calendar cal){
        int idx = findDayIndex(days, cal);
        // Relies on findDayIndex returning -1 for every miss, including a null list, so days is
        // never read in that case.
        return idx > -1 ? days.get(idx) : null;
    }

    public static int findTodayIndex(List<WeatherDaily> days){
        // Calendar.getInstance gives the current time in the default time zone, which decides what
        // "today" is.
        return findDayIndex(days, Calendar.getInstance());
    }

    public static WeatherDaily findToday(List<WeatherDaily> days){
        return findDay(days, Calendar.getInstance());
    }

    public static WeatherDaily findToday(Weather w){
        // A null Weather yields null instead of throwing.
        return w != null ? WeatherUtils.findToday(w.getDaily()) : null;
    }

    /**
     * Only hour 0 to 24 and minute 0 to 60 (both inclusive) are searched; anything else returns
     * null. wd is read without a null check, so the caller must pass a day.
     */
    public static WeatherHourly findClosestHour(WeatherDaily wd, int targetHour, int targetMin){
        WeatherHourly result = null;
        if(targetHour >= 0 && targetHour <= 24
                && targetMin >= 0 && targetMin <= 60){
            List<WeatherHourly> hours = wd.getHourlyWeather();
            if(Util.isListNotEmpty(hours)){
                int minMinutesDiff = 1440; // one day
                // The first entry seeds the result; later ones replace it only when strictly
                // closer, so ties keep the earlier entry. For a 14:40 target (880 min), hour 12 is
                // 160 minutes away and hour 15 is 20, so 15 wins. Distance does not wrap past
                // midnight: 23:50 against hour 0 is 1430.
                for(WeatherHourly wh : hours){
                    if(result == null){
                        result = wh;
                        minMinutesDiff = Math.abs(result.getHourOfDay() * 60
                                - (targetHour * 60 + targetMin));
                        continue;
                    }
                    int currentHourOfDay = wh.getHourOfDay();
                    int currMinutesDiff = Math.abs(currentHourOfDay * 60 - (targetHour * 60 + targetMin));
                    if(currMinutesDiff < minMinutesDiff){
                        result = wh;
                        minMinutesDiff = currMinutesDiff;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Null when there is no Weather, no entry for today or no hourly list.
     */
    public static WeatherHourly findNow(Weather w){
        WeatherHourly now = null;
        if(w != null){
            WeatherDaily wd = findToday(w.getDaily());
            if(wd != null){
                Calendar cal = Calendar.getInstance();
                now = findClosestHour(wd, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            }
        }
        return now;
    }

    /**
     * Adds half a turn without wrapping: 90 gives 270 and 270 gives 450.
     */
    public static float getWindDirectionIconRotation(float windDirDegree){
        return 180f + windDirDegree;
    }

    /**
     * Entries with a null speed are skipped; the result is 0 for a null or empty list or when no
     * speed exceeds 0.
     */
    public static int getMaxWindSpeedForTheDay(List<WeatherHourly> hours){
        int max = 0;
        if(Util.isListNotEmpty(hours)){
            for(WeatherHourly wh : hours){
                if(wh.getWindSpeedKmph() != null &&
                        wh.getWindSpeedKmph() > max){
                    max = wh.getWindSpeedKmph();
                }
            }
        }
        return max;
    }

    /**
     * Returns the direction of the hour with the highest speed; strict > keeps the first of tied
     * hours, and 0 is returned when no speed exceeds 0.
     */
    public static int getMaxWindDirDegreeForTheDay(List<WeatherHourly> hours){
        int max = 0;
        int windDir = 0;
        if(Util.isListNotEmpty(hours)){
            for(WeatherHourly wh : hours){
                if(wh.getWindSpeedKmph() != null &&
                        wh.getWindSpeedKmph() > max){
                    max = wh.getWindSpeedKmph();
                    windDir = wh.getWindDirDegree();
                }
            }
        }
        return windDir;
    }

    /**
     * Same scan as the wind-speed maximum, over gust values; null gusts are skipped and 0 is the
     * floor.
     */
    public static int getMaxGustForTheDay(List<WeatherHourly> hours){
        int max = 0;
        if(Util.isListNotEmpty(hours)){
            for(WeatherHourly wh : hours){
                if(wh.getWindGustKmph() != null &&
                        wh.getWindGustKmph() > max){
                    max = wh.getWindGustKmph();
                }
            }
        }
        return max;
    }

}
