/*
 * Shows the weather for one place, one day per page in a tabbed pager, and lets the user save,
 * rename, delete, map or share that place. It starts in one of two ways. With a full place object
 * it fetches the weather from the API. With only an id, a name and a date it loads the place from
 * the database. Both paths end in displayResult, which sorts the daily entries, drops the days
 * before today and binds the pager and tabs. Add, edit and delete run as background tasks, and
 * each one posts an added, edited or removed event on the default EventBus.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AUserActivity;
import com.garravio.android.windandwave.adapters.DailyConditionAdapter;
import com.garravio.android.windandwave.google.ApiBuilder;
import com.garravio.android.windandwave.interfaces.ICurrentlySelectedDate;
import com.garravio.android.windandwave.interfaces.IGotControls;
import com.garravio.android.windandwave.interfaces.IGotWeatherDaily;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnPlaceAddedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceEditedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceRemovedEvent;
import com.garravio.android.windandwave.services.UploadUserPreferencesService;
import com.garravio.android.windandwave.tasks.AddEditPlaceTask;
import com.garravio.android.windandwave.tasks.DeletePlaceTask;
import com.garravio.android.windandwave.tasks.GetWeatherForPlaceTask;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.tasks.TakeScreenshotTask;
import com.garravio.android.windandwave.ui.CustomViewPager;
import com.garravio.android.windandwave.utils.IntentUtil;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PermissionUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.android.windandwave.utils.WeatherUtils;
import com.garravio.windandwave.backend.api.model.Weather;
import com.garravio.windandwave.backend.api.model.WeatherDaily;
import com.gun0912.tedpermission.PermissionListener;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class PlaceConditionActivity extends AUserActivity implements IGotWeatherDaily, IGotControls, ICurrentlySelectedDate {

    /**
     * Intent extra keys. If the id extra is present, the id/name/date start is used; otherwise the
     * Parceler-wrapped place extra is read.
     */
    private static final String KEY_PLACE_ID = "place_id";
    private static final String KEY_PLACE_NAME = "place_name";
    private static final String KEY_PLACE = "place";
    private static final String KEY_DATE = "date";

    public static final String BASIC_TAG = PlaceConditionActivity.class.getName();

    /**
     * The content state that showView makes visible. Any other value hides the progress view, the
     * empty view, the pager and the tabs.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_RESULT = 2;
    private static final int SHOW_EMPTY = 3;

    @BindView(R.id.pv_activity_place_condition)
    ProgressView pv;
    @BindView(R.id.ll_activity_place_condition_no_results)
    LinearLayout llEmpty;
    @BindView(R.id.vp_activity_place_condition)
    CustomViewPager vp;
    @BindView(R.id.tab_l_activity_place_condition)
    TabLayout tabLayout;
    @BindView(R.id.toolbar_activity_place_condition)
    Toolbar toolbar;
    @BindView(R.id.fl_activity_place_condition_content)
    FrameLayout flContent;

    /**
     * These three are set only by the id-based start. With the place-based start they are never
     * assigned, so mDate keeps its default of 0, not -1.
     */
    private long mPlaceId;
    private String mPlaceName;
    private long mDate;
    /**
     * Null until it is passed in or loaded from the database. The menu actions, dialogs and
     * interface methods all read it.
     */
    private Place mPlace;

    /**
     * These stay null until onCreateOptionsMenu runs, which can happen before or after the data
     * loads. For that reason togglePlaceControlsVisibility is called from both places.
     */
    private MenuItem mItemEdit;
    private MenuItem mItemDelete;
    private MenuItem mItemShareScreen;
    private MenuItem mItemMap;

    /**
     * Created in displayResult. Until then it is null, which isCurrentlySelectedDate checks.
     */
    private DailyConditionAdapter mAdapter;

    /**
     * Builds the id-based start: the place is read from the database, and the page for date is
     * preselected. Passing -1 as date keeps the first page.
     */
    public static Intent getIntent(Context c, long placeId, String placeName, long date) {
        Intent i = new Intent(c, PlaceConditionActivity.class);
        i.putExtra(KEY_PLACE_ID, placeId);
        i.putExtra(KEY_PLACE_NAME, placeName);
        i.putExtra(KEY_DATE, date);
        return i;
    }

    /**
     * Builds the place-based start: the place's weather is fetched from the API, and if the place
     * is not saved yet, it is saved after a successful fetch.
     */
    public static Intent getIntent(Context c, Place place) {
        Intent i = new Intent(c, PlaceConditionActivity.class);
        i.putExtra(KEY_PLACE, Parcels.wrap(place));
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_condition);
        ButterKnife.bind(this);

        // Extras must be read before initUi, because the toolbar title comes from mPlace or
        // mPlaceName.
        initExtras();
        initUi();
        initListeners();

        // With only an id, the database copy is displayed without any API call.
        if (mPlace != null) { // place passed directly
            loadDataFromApi();
        } else { // only place id passed, load from database
            loadDataFromDb();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_place_condition, menu);

        // Keeps references to the items so that later loads can change them. Toggling here covers
        // data that finished loading before the menu existed.
        mItemEdit = menu.findItem(R.id.action_edit);
        mItemDelete = menu.findItem(R.id.action_delete);
        mItemShareScreen = menu.findItem(R.id.action_share_screen);
        mItemMap = menu.findItem(R.id.action_map);
        togglePlaceControlsVisibility();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                onDeletePlaceClick();
                logButtonClick("delete_place");
                break;
            case R.id.action_edit:
                onPlaceEditClick();
                logButtonClick("edit_place");
                break;
            // Builds a geo URI that centres the map on the coordinates and drops a labelled pin.
            // For example, lat 45.1, lon 13.6 and name Bay give geo:45.1,13.6?q=45.1,13.6(Bay).
            case R.id.action_map:
                // open the place in Google Maps
                Uri gmmIntentUri = Uri.parse(String.format("geo:%s,%s?q=%s,%s(%s)",
                        mPlace.getLat(),
                        mPlace.getLon(),
                        mPlace.getLat(),
                        mPlace.getLon(),
                        mPlace.getName()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Limits the intent to the Google Maps package. If that app is not installed,
                // startActivity throws and an error notification is shown instead.
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Util.showNotification(this, getString(R.string.error_map));
                }
                logButtonClick("view_on_map");
                break;
            case R.id.action_share_screen:
                // Saving the screenshot file needs external storage write permission. If the user
                // denies it, nothing happens.
                if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
                    shareScreenshot();
                } else {
                    PermissionUtil.askWriteExternalStoragePermission(this, new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            shareScreenshot();
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                        }
                    });
                }
                break;
            default:
                // Items not handled here go to the base class, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void initExtras() {
        Intent i = getIntent();
        // The presence of the id extra decides the start mode. -1 is the fallback when the id or
        // date extra is missing.
        if (i.hasExtra(KEY_PLACE_ID)) {
            mPlaceId = i.getLongExtra(KEY_PLACE_ID, -1);
            mPlaceName = i.getStringExtra(KEY_PLACE_NAME);
            mDate = i.getLongExtra(KEY_DATE, -1);
        } else {
            mPlace = Parcels.unwrap(i.getParcelableExtra(KEY_PLACE));
        }
    }

    private void initUi() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // While the place is still loading from the database, the title falls back to the name
        // extra.
        getSupportActionBar().setTitle(mPlace != null ? mPlace.getName() : mPlaceName);
    }

    private void initListeners() {
        // Tapping the empty view retries through the API fetch, whichever start mode was used.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataFromApi();
            }
        });
    }

    /**
     * Shows exactly one of the progress, empty and result states. The tabs are shown only together
     * with the pager.
     */
    private void showView(int show) {
        pv.setVisibility(show == SHOW_PROGRESS ? View.VISIBLE : View.GONE);
        llEmpty.setVisibility(show == SHOW_EMPTY ? View.VISIBLE : View.GONE);
        vp.setVisibility(show == SHOW_RESULT ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(show == SHOW_RESULT ? View.VISIBLE : View.GONE);
    }

    private void loadDataFromDb() {
        // Shows progress while the lookup runs. A null result leaves mPlace unset and shows the
        // empty view; otherwise the place is displayed and the menu is updated.
        Place.findById(mPlaceId, true, new SimpleTask.SimpleCallback<Place>() {
            @Override
            public void onStart() {
                showView(SHOW_PROGRESS);
            }

            @Override
            public void onComplete(Place res) {
                if (res != null) {
                    mPlace = res;
                    displayResult();
                    togglePlaceControlsVisibility();
                } else {
                    // something went wrong
                    showView(SHOW_EMPTY);
                }
            }
        });
    }

    private void loadDataFromApi() {
        // Passes the place, a new API client and whether the user's plan is premium to the task.
        GetWeatherForPlaceTask task = new GetWeatherForPlaceTask(this, ApiBuilder.buildApi(), mPlace, PlanUtils.isPremiumPlan(getUserPreferences()),
                new SimpleTask.SimpleCallback<Weather>() {
            @Override
            public void onStart() {
                showView(SHOW_PROGRESS);
            }

            @Override
            public void onComplete(Weather res) {
                if (res == null) {
                    // something went wrong
                    showView(SHOW_EMPTY);
                } else {
                    // remember when the weather data was downloaded
                    mPlace.setWeather(res);
                    // The fetch time is set on the place before the save below runs.
                    mPlace.setLastUpdateWeatherTime(System.currentTimeMillis());

                    displayResult();
                    togglePlaceControlsVisibility();

                    // Only an unsaved place is saved here, and it counts as an add. Later fetches
                    // for a saved place do not save it again.
                    if (!mPlace.isSaved()) { // not saved yet, add it
                        onPlaceAddEdit(true);
                        logButtonClick("add_place");
                    }
                }
            }
        });
        task.execute();
    }

    private void displayResult() {
        List<WeatherDaily> data = mPlace.getWeather().getDaily();
        // sorting data - make sure that today is always in first position
        if (Util.isListNotEmpty(data)) {
            // Sorts by date in ascending order, so the earliest day comes first.
            Collections.sort(data, new Comparator<WeatherDaily>() {
                public int compare(WeatherDaily first, WeatherDaily second) {
                    return first.getDate().compareTo(second.getDate());
                }
            });

            // Trims the days before today. For example, with 7 sorted days and today at index 2,
            // the pager gets entries 2 to 6. If today is the last entry, the empty view is shown
            // instead. An index of 0 or below keeps the whole list.
            int index = WeatherUtils.findTodayIndex(data);
            if (index > 0) {
                if (index == data.size() - 1) { // we are on last item now
                    showView(SHOW_EMPTY);
                    return;
                }
                // subList returns a view backed by the sorted list, not a separate copy.
                data = data.subList(index, data.size());
            }
        }

        mAdapter = new DailyConditionAdapter(this, getFragmentManager(), data);
        vp.setAdapter(mAdapter);

        // Linked after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(vp);
        // Jumps to the page for the requested date without animation.
        if (mDate != -1) {
            // select the page of the requested date
            vp.setCurrentItem(mAdapter.getPosition(mDate), false);
        }

        showView(SHOW_RESULT);

        logWeatherDetailsView(mPlace);
    }

    @Override
    public WeatherDaily getWeatherDaily(long date) {
        if (mPlace != null && mPlace.getWeather() != null) {
            List<WeatherDaily> dailies = mPlace.getWeather().getDaily();
            if (dailies != null) {
                for (WeatherDaily daily : dailies) {
                    if (daily.getDate() == date) {
                        return daily;
                    }
                }
            }
        }
        return null;
    }

    private void onDeletePlaceClick() {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onDeletePlaceClick");

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.Material_App_Dialog_Simple_Light);
        final Dialog dialog = builder.message(getString(R.string.dialog_place_delete_msg))
                .title("")
                .positiveAction(getString(R.string.dialog_place_delete_positive))
                .negativeAction(getString(R.string.dialog_place_delete_negative))
                .build(this);
        dialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // While the preference upload is in progress, deletion is refused and the user is
                // asked to try again later.
                if (UploadUserPreferencesService.IS_IN_PROGRESS) {
                    Util.showLongNotification(PlaceConditionActivity.this, getString(R.string.toast_try_again_later));
                } else {
                    LogUtil.log(TAG, String.format("place id: %s", mPlace.getId()));
                    DeletePlaceTask task = new DeletePlaceTask(PlaceConditionActivity.this, getUserPreferences(), mPlace, new SimpleTask.SimpleCallback<Boolean>() {
                        @Override
                        public void onStart() {
                            // Edit and delete stay disabled while the task runs, so a second
                            // change cannot start at the same time.
                            if (mItemDelete != null)
                                mItemDelete.setEnabled(false);

                            if (mItemEdit != null)
                                mItemEdit.setEnabled(false);
                        }

                        @Override
                        public void onComplete(Boolean res) {
                            // On success a removal event carrying the id is posted and the screen
                            // closes. In every case the items are enabled again afterwards.
                            if (res) {
                                // ok
                                Util.showLongNotification(PlaceConditionActivity.this, getString(R.string.toast_place_removed_from_favorites, mPlace.getName()));
                                EventBus.getDefault().post(new OnPlaceRemovedEvent(mPlace.getId()));
                                finish();
                            }

                            if (mItemDelete != null)
                                mItemDelete.setEnabled(true);

                            if (mItemEdit != null)
                                mItemEdit.setEnabled(true);
                        }
                    });
                    task.execute();
                }
            }
        });
        dialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void onPlaceEditClick() {
        SimpleDialog.Builder builderEditPlaceDialog = new SimpleDialog.Builder(R.style.Material_App_Dialog_Simple_Light) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // Stretches the dialog to full width once it is built.
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        builderEditPlaceDialog.title(getString(R.string.dialog_set_place_name_title))
                .positiveAction(getString(R.string.dialog_set_place_name_positive))
                .contentView(R.layout.dialog_change_place_name);
        final Dialog dialog = builderEditPlaceDialog.build(this);
        // Prefills the field with the current name.
        EditText et = dialog.findViewById(R.id.et_dialog_change_place_name);
        et.setText(mPlace.getName());
        dialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = dialog.findViewById(R.id.et_dialog_change_place_name);
                String placeName = et.getText().toString();

                // If Util.isStringNull rejects the name, the dialog stays open and shows an error.
                // Otherwise the title and mPlace are updated in memory before the save task
                // starts.
                if (Util.isStringNull(placeName)) {
                    Util.showLongNotification(PlaceConditionActivity.this, getString(R.string.error_place_name_cant_be_null));
                } else {
                    getSupportActionBar().setTitle(placeName);
                    mPlace.setName(placeName);
                    dialog.dismiss();
                    onPlaceAddEdit(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Saves mPlace in the background. added chooses the event and the message: true for the first
     * save after a fetch, false after a rename.
     */
    private void onPlaceAddEdit(final boolean added) {
        AddEditPlaceTask task = new AddEditPlaceTask(this, getUserPreferences(), mPlace, new SimpleTask.SimpleCallback<Void>() {
            @Override
            public void onStart() {
                if (mItemDelete != null)
                    mItemDelete.setEnabled(false);

                if (mItemEdit != null)
                    mItemEdit.setEnabled(false);
            }

            @Override
            public void onComplete(Void res) {
                Object event;
                String msg;
                if (added) {
                    event = new OnPlaceAddedEvent(mPlace);
                    msg = getString(R.string.toast_place_added_to_favorites, mPlace.getName());
                } else {
                    event = new OnPlaceEditedEvent(mPlace);
                    msg = getString(R.string.toast_place_edited, mPlace.getName());
                }
                EventBus.getDefault().post(event);
                Util.showLongNotification(PlaceConditionActivity.this, msg);

                if (mItemDelete != null)
                    mItemDelete.setEnabled(true);

                if (mItemEdit != null)
                    mItemEdit.setEnabled(true);

                // Refreshes the menu so that edit and delete appear once a newly added place
                // counts as saved.
                togglePlaceControlsVisibility();
            }
        });
        task.execute();
    }

    private void togglePlaceControlsVisibility() {
        // Runs only after the menu is inflated. The map item shows whenever a place is loaded,
        // edit and delete only for a saved place, and share only when the weather has an entry for
        // today.
        if (mItemEdit != null && mItemDelete != null && mItemShareScreen != null) { // do we have items already inflated?
            mItemMap.setVisible(mPlace != null);
            if (mPlace == null) {
                mItemEdit.setVisible(false);
                mItemDelete.setVisible(false);
                mItemShareScreen.setVisible(false);
            } else { // we have a place, make sure we show related stuff
                boolean isPlaceSaved = mPlace.isSaved(); // have we ever saved place before?
                mItemEdit.setVisible(isPlaceSaved);
                mItemDelete.setVisible(isPlaceSaved);

                mItemShareScreen.setVisible(WeatherUtils.findToday(mPlace.getWeather()) != null);
            }
        }
    }

    private void shareScreenshot() {
        TakeScreenshotTask task = new TakeScreenshotTask(this, new SimpleTask.SimpleCallback<File>() {
            @Override
            public void onStart() {
                // Share stays disabled during the capture. A file result opens a share chooser
                // with the image and a subject that names the place; a null result shows an error.
                mItemShareScreen.setEnabled(false);
            }

            @Override
            public void onComplete(File res) {
                if (res != null) {
                    startActivity(IntentUtil.getShareImageIntent(PlaceConditionActivity.this, res, getString(R.string.share_weather_screenshot_subject, mPlace.getName()), "", getString(R.string.share_default_chooser)));
                    logShareWeather(mPlace);
                } else {
                    Util.showLongNotification(PlaceConditionActivity.this, getString(R.string.toast_cant_create_screenshot));
                }
                mItemShareScreen.setEnabled(true);
            }
        });
        task.execute();
    }

    //
    // interfaces
    //

    @Override
    public Toolbar getToolbar() {
        // Gives access to the toolbar, tab layout and content container through IGotControls.
        return toolbar;
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewGroup getContainer() {
        return flContent;
    }

    @Override
    public boolean isCurrentlySelectedDate(long date) {
        // Compares the given date with the date of the page currently shown. Returns false before
        // displayResult has built the adapter, or when the adapter has no date for that position.
        if (mAdapter != null) {
            int position = vp.getCurrentItem();
            if (position > -1) {
                Long currDate = mAdapter.getDate(position);
                return currDate != null && currDate == date;
            }
        }
        return false;
    }
}
