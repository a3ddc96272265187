/*
 * Home screen display modes, each carrying the string resource id of its title, which
 * getTitleResId returns.
 */
package com.garravio.android.windandwave.enums;

import com.garravio.android.windandwave.R;

public enum HomeViewModeEnum {
    DEFAULT(R.string.home_view_mode_default),
    HOURLY_FORECAST(R.string.home_view_mode_hourly),
    DAILY_FORECAST(R.string.home_view_mode_daily);

    /**
     * Set once by the constructor.
     */
    private int titleResId;

    HomeViewModeEnum(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
