/*
 * Runs a two-page onboarding flow in a ViewPager, with a sports page and a units page, each a
 * fragment that reads this activity's choices through its callback methods. onCreate binds views,
 * builds default unit preferences and the adapter, sets up the pager and dots, then wires
 * listeners, in that order, since later steps use the bound views and the adapter.
 * getSelectedSports and getUnitPrefs return the activity's own lists, not copies. The Done button
 * turns those lists into a UserPreferences object on the free plan, uploads it, posts a sign-in
 * event and moves to the main screen.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AUserActivity;
import com.garravio.android.windandwave.fragments.SportsFragment;
import com.garravio.android.windandwave.fragments.UnitsFragment;
import com.garravio.android.windandwave.models.eventbus.OnSignInEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.ui.DotsView;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.common.windandwave.enums.SportEnum;
import com.garravio.common.windandwave.enums.UnitEnum;
import com.garravio.common.windandwave.enums.UnitTypeEnum;
import com.garravio.windandwave.backend.api.model.UnitPref;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnboardingActivity extends AUserActivity implements ViewPager.OnPageChangeListener,
        SportsFragment.SportsCallback, UnitsFragment.UnitsCallback {

    /**
     * Page positions: getItem maps them to fragments, and the Done handler jumps back to
     * SPORTS_INDEX when no sport is chosen.
     */
    private static final int SPORTS_INDEX = 0;
    private static final int UNITS_INDEX = 1;

    public static final String BASIC_TAG = OnboardingActivity.class.getName();

    /**
     * Its length sets both the adapter's page count and the number of dots; a new entry needs a
     * matching case in getItem, or that page's fragment is null.
     */
    private static final int[] SCREENS = {SPORTS_INDEX, UNITS_INDEX};

    /**
     * Builds an explicit intent for opening this screen from any context.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @BindView(R.id.vp_activity_onboarding)
    ViewPager vp;
    @BindView(R.id.tv_activity_onboarding_done)
    TextView tvDone;
    @BindView(R.id.dots_activity_onboarding)
    DotsView dots;
    @BindView(R.id.iv_activity_onboarding_back)
    ImageView ivBack;
    @BindView(R.id.iv_activity_onboarding_forward)
    ImageView ivForward;

    private Adapter mAdapter;
    /**
     * Sports chosen so far; while it is empty, Done refuses to finish onboarding.
     */
    private List<SportEnum> mSelSports;
    /**
     * One preference per unit type, seeded with defaults in initVariables and uploaded as it
     * stands when Done is pressed.
     */
    private List<UnitPref> mUnitPrefs;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        initVariables();
        setupUi();
        initListeners();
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

    /**
     * Detaches the page listener so the pager keeps no reference back to this activity; vp is
     * null-checked before use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vp != null) {
            vp.removeOnPageChangeListener(this);
        }
    }

    /**
     * Creates the adapter and lists, then seeds five unit preferences: knots, Celsius,
     * millimeters, hectopascals, and a 12- or 24-hour clock taken from the device setting. Must
     * run before setupUi, which hands this adapter to the pager.
     */
    private void initVariables() {
        mAdapter = new Adapter();
        mSelSports = new ArrayList<>();
        mUnitPrefs = new ArrayList<>();

        UnitPref prefWindSpeed = new UnitPref();
        prefWindSpeed.setType(UnitTypeEnum.WIND_SPEED.name());
        prefWindSpeed.setUnit(UnitEnum.KNOTS.name());
        mUnitPrefs.add(prefWindSpeed);

        UnitPref prefTemperature = new UnitPref();
        prefTemperature.setType(UnitTypeEnum.AIR_TEMPERATURE.name());
        prefTemperature.setUnit(UnitEnum.CELSIUS.name());
        mUnitPrefs.add(prefTemperature);

        UnitPref prefPrecip = new UnitPref();
        prefPrecip.setType(UnitTypeEnum.PRECIPITATION.name());
        prefPrecip.setUnit(UnitEnum.MILLIMETER.name());
        mUnitPrefs.add(prefPrecip);

        UnitPref prefPressure = new UnitPref();
        prefPressure.setType(UnitTypeEnum.PRESSURE.name());
        prefPressure.setUnit(UnitEnum.HECTOPASCAL.name());
        mUnitPrefs.add(prefPressure);

        boolean twentyFourHourStyle = DateFormat.is24HourFormat(this);
        UnitPref prefHourFormat = new UnitPref();
        prefHourFormat.setType(UnitTypeEnum.HOUR_FORMAT.name());
        if (twentyFourHourStyle){
            prefHourFormat.setUnit(UnitEnum.DATE_FORMAT_24.name());
        } else {
            prefHourFormat.setUnit(UnitEnum.DATE_FORMAT_12.name());
        }
        mUnitPrefs.add(prefHourFormat);
    }

    /**
     * The page listener is only added later in initListeners, so the dots and buttons for page 0
     * are set here directly.
     */
    private void setupUi() {
        vp.setAdapter(mAdapter);
        dots.setDots(SCREENS.length);
        dots.setSelectedPosition(0);
        updatePageButtons(0);
    }

    private void initListeners() {
        vp.addOnPageChangeListener(this);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one sport is required; otherwise the pager scrolls back to the sports
                // page and a notice explains why.
                if (mSelSports.isEmpty()) {
                    vp.setCurrentItem(SPORTS_INDEX, true);
                    Util.showLongNotification(OnboardingActivity.this,
                            getString(R.string.toast_select_at_least_one_sport));
                } else {
                    // Combines the user's uid, the current unit list and the sport enum names into
                    // one preferences object with the FREE plan.
                    UserPreferences up = new UserPreferences();
                    up.setUuid(getFirebaseUser().getUid());
                    up.setUnitPrefs(mUnitPrefs);
                    List<String> sportsStr = new ArrayList<>();
                    for (SportEnum sport : mSelSports) {
                        sportsStr.add(sport.name());
                    }
                    up.setSports(sportsStr);
                    up.setPlan(PlanEnum.FREE.name());
                    // Marks onboarding as done in AppPreferences, then uploads the preferences and
                    // records analytics properties and an auth-state event.
                    AppPreferences.setOnboarding(OnboardingActivity.this, false);
                    Util.uploadUserPreferences(OnboardingActivity.this, up);
                    setAnalyticsInterestsUserProperties(sportsStr);
                    logAuthStateChangedEvent();
                    //publish sign in event
                    EventBus.getDefault().post(new OnSignInEvent());
                    // Finishing after starting the main screen removes onboarding from the back
                    // stack, so Back does not return here.
                    gotoMainActivity();
                    finish();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps out-of-range positions, and this arrow is hidden on the first
                // page, so stepping below zero has no effect.
                vp.setCurrentItem(vp.getCurrentItem()-1, true);
            }
        });

        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp.setCurrentItem(vp.getCurrentItem()+1, true);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        dots.setSelectedPosition(position);
        updatePageButtons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With two pages, page 0 shows only the forward arrow and page 1 shows back and Done. With a
     * single page, only Done is made visible and the arrows keep whatever visibility the layout
     * gave them.
     */
    private void updatePageButtons(int currPageIndex) {
        int size = mAdapter.getCount();
        if (size == 1) {
            tvDone.setVisibility(View.VISIBLE);
        } else {
            ivForward.setVisibility(currPageIndex < size - 1 ? View.VISIBLE : View.INVISIBLE);
            ivBack.setVisibility(currPageIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            tvDone.setVisibility(currPageIndex == size - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the live list, so any change a fragment makes to it is what Done uploads.
     */
    @Override
    public List<SportEnum> getSelectedSports() {
        return mSelSports;
    }

    @Override
    public void onSportSelected(SportEnum sport, boolean isSelected,
                                List<SportEnum> selectedSports) {

    }

    /**
     * Same as getSelectedSports: the returned list is the one uploaded on Done.
     */
    @Override
    public List<UnitPref> getUnitPrefs() {
        return mUnitPrefs;
    }

    @Override
    public void onUnitChanged(UnitPref unitPref, List<UnitPref> allUnits) {

    }

    private void gotoMainActivity() {
        startActivity(MainActivity.getIntent(this));
    }

    /**
     * Pager adapter on the activity's framework fragment manager; FragmentPagerAdapter keeps
     * fragments it has made, so getItem runs only when a page's fragment is not already present.
     */
    private class Adapter extends FragmentPagerAdapter {

        public Adapter() {
            super(getFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Fragment item = null;
            // A position with no case here falls through and returns a null fragment.
            switch (position) {
                case SPORTS_INDEX:
                    item = SportsFragment.getInstance(true, getString(R.string.tv_item_sport_header));
                    break;
                case UNITS_INDEX:
                    item = UnitsFragment.getInstance(true, getString(R.string.tv_item_unit_header));
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return SCREENS.length;
        }
    }
}
