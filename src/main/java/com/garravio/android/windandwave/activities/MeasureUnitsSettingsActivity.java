/*
 * Hosts the measure unit settings screen: it inflates its layout, binds the toolbar and turns the
 * up button into a back press. It answers both the UnitsFragment callback and the
 * IGotUserPreferences interface from the preferences kept by AppPreferences. When a unit changes,
 * the complete unit list is written into the user preferences, the result is uploaded, and an
 * OnUnitsUpdatedEvent is posted for subscribers.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AUserActivity;
import com.garravio.android.windandwave.fragments.UnitsFragment;
import com.garravio.android.windandwave.interfaces.IGotUserPreferences;
import com.garravio.android.windandwave.models.eventbus.OnUnitsUpdatedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.UnitPref;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeasureUnitsSettingsActivity extends AUserActivity
        implements UnitsFragment.UnitsCallback, IGotUserPreferences {

    public static final String BASIC_TAG = MeasureUnitsSettingsActivity.class.getName();
    @BindView(R.id.toolbar_activity_measure_unit_settings)
    Toolbar toolbar;

    public static Intent getIntent(Context context) {
        return new Intent(context, MeasureUnitsSettingsActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_unit_settings);
        // Binding has to follow setContentView because the toolbar is looked up in the window
        // decor view; setupToolbar then relies on the bound field.
        ButterKnife.bind(this);

        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar arrives as android.R.id.home and is handled
            // like back; other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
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

    @Override
    public List<UnitPref> getUnitPrefs() {
        return AppPreferences.getUserPreferences(this).getUnitPrefs();
    }

    @Override
    public void onUnitChanged(UnitPref unitPref, List<UnitPref> allUnits) {
        UserPreferences up = getUserPreferences();
        up.setUnitPrefs(allUnits);
        Util.uploadUserPreferences(this, up);

        EventBus.getDefault().post(new OnUnitsUpdatedEvent());
    }

    @Override
    public UserPreferences getUserPreferences() {
        return AppPreferences.getUserPreferences(this);
    }

    /**
     * getSupportActionBar returns the bar set by setSupportActionBar, so the toolbar has to be
     * installed before its home options are set.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
