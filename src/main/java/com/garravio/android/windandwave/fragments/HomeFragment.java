/*
 * Shows the user's saved places in a list whose row style follows a stored view mode, and switches
 * between a progress view, the list and an empty view that starts a map search. When the activity
 * is created it picks a default mode from the user's sports, builds the adapter and registers on
 * the default EventBus. It then loads the places for the current plan and starts a weather sync
 * service for each place that needs one, or for every place on refresh. Bus events for places,
 * units, plan and weather keep the adapter current on the main thread. Swiping a row deletes the
 * place in a task and offers an undo that re-adds it at its old index.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.SearchMapActivity;
import com.garravio.android.windandwave.adapters.PlacesAdapter;
import com.garravio.android.windandwave.adapters.helpers.RecyclerPlaceHolderItemTouchHelper;
import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.enums.HomeViewModeEnum;
import com.garravio.android.windandwave.interfaces.IGotUserPreferences;
import com.garravio.android.windandwave.interfaces.onFabClickCallback;
import com.garravio.android.windandwave.models.EventDrawerOpenPage;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.models.eventbus.OnPlaceAddedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceEditedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlaceRemovedEvent;
import com.garravio.android.windandwave.models.eventbus.OnPlanChangedEvent;
import com.garravio.android.windandwave.models.eventbus.OnSynchronizingWeatherEvent;
import com.garravio.android.windandwave.models.eventbus.OnUnitsUpdatedEvent;
import com.garravio.android.windandwave.models.eventbus.OnWeatherUpdatedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.SynchronizeWeatherService;
import com.garravio.android.windandwave.tasks.AddEditPlaceTask;
import com.garravio.android.windandwave.tasks.DeletePlaceTask;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PermissionUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.SportEnum;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.github.clans.fab.FloatingActionButton;
import com.gun0912.tedpermission.PermissionListener;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class HomeFragment extends Fragment implements RecyclerPlaceHolderItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Log tag, and the base of the path used for swipe logging.
     */
    public static final String BASIC_TAG = HomeFragment.class.getName();

    /**
     * Exactly one of progress, list or empty view is shown at a time.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_RESULT = 2;
    private static final int SHOW_EMPTY = 3;

    /**
     * ButterKnife.bind in onCreateView fills these fields from the layout. They are
     * package-private so the binding class can assign them and unbind can null them.
     */
    @BindView(R.id.rv_fragment_home)
    RecyclerView rv;
    @BindView(R.id.pv_fragment_home)
    ProgressView pv;
    @BindView(R.id.tv_item_upgrade_plan_message)
    TextView tvUpgradePlan;
    @BindView(R.id.ll_fragment_home_no_results)
    LinearLayout llEmpty;
    @BindView(R.id.fab_fragment_home_add_place)
    FloatingActionButton fabAddPlace;
    @BindView(R.id.fl_fragment_home_container)
    FrameLayout root;

    /**
     * Created empty in initVariables, then refilled by loadData or replaced by the place-added
     * handler; handlers check it for null before use.
     */
    private PlacesAdapter mAdapter;
    /**
     * Kept so onDestroy can unregister from the same bus.
     */
    private EventBus mBus;
    /**
     * Built once in initModeDialog from the mode stored at that time, and shown by the change-view
     * menu item.
     */
    private Dialog modeDialog;
    /**
     * Kept so onDestroy can detach the swipe handling from the list.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * The host activity cast in onAttach; a host that does not implement IGotUserPreferences
     * throws ClassCastException there.
     */
    private IGotUserPreferences mGotUp;

    // ============================================================================/
    // Constructors
    // ============================================================================/

    public static HomeFragment getInstance() {
        // Takes no arguments; all state is built in the lifecycle callbacks.
        return new HomeFragment();
    }

    // ============================================================================/
    // Lifecycle
    // ============================================================================/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive the change-view and refresh items.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Until this runs, the view fields are null, so any view work must come after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cast before onActivityCreated, which relies on it in checkHomeModeView and loadData.
        mGotUp = (IGotUserPreferences) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. checkHomeModeView stores a default mode before initVariables gives
        // it to the adapter and initModeDialog reads it to preselect an entry. initVariables
        // creates the adapter and registers on the bus before initUi sets that adapter on the list.
        checkHomeModeView();
        initVariables();
        initUi();
        initListeners();
        // False means places sync only where needSynchronization reports true.
        loadData(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else returns false so the host can handle it.
        boolean res = true;
        switch (item.getItemId()) {
            case R.id.action_change_view:
                modeDialog.show();
                break;
            case R.id.action_refresh:
                onRefresh();
                break;
            default:
                res = false;
        }
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll listener may have hidden the button while the list scrolled down, so it is
        // shown again on return.
        fabAddPlace.show(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed fragment.
        if (mBus != null) {
            mBus.unregister(this);
        }
        rv.clearOnScrollListeners();
        // Passing null detaches the swipe helper from the list.
        mItemTouchHelper.attachToRecyclerView(null);
    }

    public void onRefresh() {
        loadData(true);
    }

    // ============================================================================/
    // Private
    // ============================================================================/

    private void initVariables() {
        // Starts with no places and the stored mode; loadData fills it later.
        mAdapter = new PlacesAdapter(getActivity(), AppPreferences.getHomeViewMode(getActivity()));
        mBus = EventBus.getDefault();
        // A view created again (detach and attach) runs this again before onDestroy unregisters.
        if (!mBus.isRegistered(this)) {
            mBus.register(this);
        }
    }

    private void checkHomeModeView() {
        HomeViewModeEnum mode = AppPreferences.getHomeViewMode(getActivity());
        // Null means no mode has been stored yet.
        if (mode == null) {
            UserPreferences up = mGotUp.getUserPreferences();
            List<String> sports = up.getSports();
            // Water and wind sports are checked first, so a user with both SAILING and PARAGLIDING
            // gets DAILY_FORECAST. PARAGLIDING alone gives HOURLY_FORECAST; any other list gives
            // DEFAULT.
            if (sports.contains(SportEnum.SURFING.name()) || sports.contains(SportEnum.WINDSURFING.name()) ||
                    sports.contains(SportEnum.KITESURFING.name()) || sports.contains(SportEnum.SAILING.name())) {
                mode = HomeViewModeEnum.DAILY_FORECAST;
            } else if (sports.contains(SportEnum.PARAGLIDING.name())) {
                mode = HomeViewModeEnum.HOURLY_FORECAST;
            } else {
                mode = HomeViewModeEnum.DEFAULT;
            }
            // Once stored, later calls find a mode and skip this branch.
            AppPreferences.setHomeViewMode(getActivity(), mode);
        }
    }

    private void initUi() {
        // Rows are stacked in a vertical linear list.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
        initModeDialog();
    }

    private void initModeDialog() {
        HomeViewModeEnum selected = AppPreferences.getHomeViewMode(getActivity());
        // Titles are built in enum order, so dialog position i maps back to modes[i] in
        // onSelectionChanged.
        HomeViewModeEnum[] modes = HomeViewModeEnum.values();
        String[] modeNames = new String[modes.length];
        HomeViewModeEnum curr;
        // Stays -1 if no mode equals the stored one.
        int selIndex = -1;
        for (int i = 0, size = modes.length; i < size; i++) {
            curr = modes[i];
            modeNames[i] = getString(curr.getTitleResId());
            if (curr == selected) {
                selIndex = i;
            }
        }
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.Material_App_Dialog_Simple_Light) {
            @Override
            public void onSelectionChanged(int position, boolean selected) {
                super.onSelectionChanged(position, selected);
                // Only a newly selected entry acts; deselection callbacks are ignored.
                if (selected) {
                    HomeViewModeEnum mode = modes[position];
                    // Stored before redrawing, so adapters built later from preferences use the
                    // new mode.
                    AppPreferences.setHomeViewMode(getActivity(), mode);
                    getDialog().dismiss();
                    onModeChanged(mode);
                }
            }
        };
        builder.items(modeNames, selIndex).title(getString(R.string.home_view_mode_title))
                .negativeAction(getString(R.string.dialog_cancel));
        modeDialog = builder.build(getActivity());
        // Cancel only closes the dialog and leaves the mode unchanged.
        modeDialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeDialog.dismiss();
            }
        });
    }

    private void initListeners() {

        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty view opens the map search only with maps permissions.
                // Otherwise it asks for them and continues only if granted; a denial does nothing.
                if (PermissionUtil.hasGoogleMapsPermissions(getActivity())) {
                    gotoSearchActivity();
                } else {
                    PermissionUtil.askGoogleMapsPermissions(getActivity(), new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            gotoSearchActivity();
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> arrayList) {

                        }
                    });
                }
            }
        });
        tvUpgradePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks over the bus for the premium page to be opened; this fragment has no
                // handler for that event.
                EventBus.getDefault().post(new EventDrawerOpenPage(R.id.menu_go_premium));
            }
        });

        // Drag directions are 0, so rows can only be swiped, left or right, and each swipe reaches
        // onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerPlaceHolderItemTouchHelper(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(rv);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the button and scrolling up shows it, while dy of 0 leaves
                // it alone. The isShown checks avoid running the animation again.
                if (dy > 0) {
                    if (fabAddPlace.isShown())
                        fabAddPlace.hide(true);
                } else if (dy < 0) {
                    if (!fabAddPlace.isShown())
                        fabAddPlace.show(true);
                }
            }

        });
    }

    /**
     * Each view is visible only when its constant matches. For example, showView(SHOW_EMPTY) hides
     * progress and list and shows the empty view, while any other value hides all three.
     */
    private void showView(int show) {
        pv.setVisibility(show == SHOW_PROGRESS ? View.VISIBLE : View.GONE);
        llEmpty.setVisibility(show == SHOW_EMPTY ? View.VISIBLE : View.GONE);
        rv.setVisibility(show == SHOW_RESULT ? View.VISIBLE : View.GONE);
    }

    private void loadData(final boolean forceSynchronization) {
        // Loads the places the current plan allows, asynchronously, and handles them in
        // onComplete.
        Place.listAllForPlan(getActivity(), true, new SimpleTask.SimpleCallback<List<Place>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<Place> res) {
                // The result may arrive after the fragment is gone, and then no UI work is done.
                if (Util.isActivityAlive(HomeFragment.this)) {
                    if (res != null && !res.isEmpty()) {
                        if (mAdapter == null) {
                            mAdapter = new PlacesAdapter(getActivity(), AppPreferences.getHomeViewMode(getActivity()), res);
                        } else {
                            // Contents are replaced in place, so the list keeps the same adapter.
                            mAdapter.clear(true);
                            mAdapter.addAll(res);
                        }
                        // Runs after the adapter is filled, because it compares the item count
                        // with the plan limit.
                        setUpgradePlanVisibility();

                        showView(SHOW_RESULT);
                        for (final Place place : res) {
                            // On a forced refresh every place is synced; otherwise each place is
                            // asked with the user preferences and syncs only on a true answer,
                            // with null counting as no.
                            if (forceSynchronization) {
                                callUpdateService(place.getId());
                                continue;
                            }

                            place.needSynchronization(mGotUp.getUserPreferences(), new SimpleTask.SimpleCallback<Boolean>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(Boolean res) {
                                    if (res != null && res) {
                                        callUpdateService(place.getId());
                                    }
                                }
                            });
                        }
                    } else {

                        // Reached for a null or empty result.
                        showView(SHOW_EMPTY);
                    }
                }
            }
        });
    }

    private void onModeChanged(HomeViewModeEnum mode) {
        if (mAdapter != null) {
            // Every row is redrawn, since the new mode applies to the whole list.
            mAdapter.setMode(mode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts one sync for a single place id; skipped when the activity is gone.
     */
    private void callUpdateService(long id) {
        if (Util.isActivityAlive(this))
            getActivity().startService(SynchronizeWeatherService.getIntent(getActivity(), id));
    }

    private void setUpgradePlanVisibility() {
        if (Util.isFragmentOk(this)) {
            int maxPlaces = PlanUtils.getMaxPlaces(getActivity());
            boolean isPremiumPlan = PlanUtils.isPremiumPlan(mGotUp.getUserPreferences());
            // The banner shows only when the list is full for a non-premium plan. With maxPlaces 3
            // and 3 rows it shows, with 2 rows it hides, and on a premium plan it always hides.
            if (mAdapter != null && mAdapter.getItemCount() >= maxPlaces && !isPremiumPlan) {
                tvUpgradePlan.setVisibility(View.VISIBLE);
                tvUpgradePlan.setText(getActivity().getString(R.string.tv_upgrade_subscription));
            } else {
                tvUpgradePlan.setVisibility(View.GONE);
            }
        }
    }

    // ============================================================================/
    // OnClick
    // ============================================================================/

    @OnClick(R.id.fab_fragment_home_add_place)
    public void onFabAddPlaceClicked() {
        Activity act = getActivity();
        // If the host does not implement the callback, the tap does nothing.
        if (act instanceof onFabClickCallback) {
            ((onFabClickCallback) act).onFabAddPlaceClicked();
        }
    }

    // ============================================================================/
    // Events
    // ============================================================================/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPlaceAddedEvent event) {
        if (mAdapter != null) {
            mAdapter.addItem(event.getPlace(), true);
            showView(SHOW_RESULT);
            // Scrolls back to the first row after the place is added.
            rv.smoothScrollToPosition(0);
        } else if (Util.isFragmentOk(this)) {
            List<Place> places = new ArrayList<>();
            places.add(event.getPlace());
            mAdapter = new PlacesAdapter(getActivity(), AppPreferences.getHomeViewMode(getActivity()), places);
            rv.setAdapter(mAdapter);
            showView(SHOW_RESULT);
        }
        // The count changed, so the upgrade banner may need to change.
        setUpgradePlanVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPlaceEditedEvent event) {
        if (mAdapter != null) {
            mAdapter.updateItem(event.getPlace(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPlaceRemovedEvent event) {
        if (mAdapter != null) {
            // Removes the row by place id, and the empty view appears once none remain.
            mAdapter.removeItem(event.getPlaceId(), true);
            if (mAdapter.isEmpty()) {
                showView(SHOW_EMPTY);
            }
        }
        // If the preferences hold more places than the list shows, the list is reloaded so places
        // left out by listAllForPlan can appear. For example, with 4 stored places and 2 rows
        // after a removal, loadData runs. Otherwise only the banner is updated.
        if (mGotUp.getUserPreferences() != null && Util.isListNotEmpty(mGotUp.getUserPreferences().getPlaces()) &&
                mAdapter.getItemCount() < mGotUp.getUserPreferences().getPlaces().size()) {
            loadData(false);
        } else {
            setUpgradePlanVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnUnitsUpdatedEvent event) {
        if (mAdapter != null) {
            // Rows keep their data and are only redrawn in the new units.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPlanChangedEvent event) {
        // A new plan can change both the place limit and which places listAllForPlan returns, so
        // the list reloads and every place syncs.
        setUpgradePlanVisibility();
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSynchronizingWeatherEvent event) {
        if (mAdapter != null) {
            long placeId = event.getPlaceId();
            LogUtil.log(BASIC_TAG, String.format("onEvent, OnSynchronizingWeatherEvent, place id: %s", placeId));
            // A place that is not in the list gives -1, and then nothing is redrawn.
            int index = mAdapter.getItemIndex(placeId);
            if (index > -1) {
                // Both the start and the end of synchronization redraw the row; a failed sync sends
                // no OnWeatherUpdatedEvent. Finished data arrives through OnWeatherUpdatedEvent.
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnWeatherUpdatedEvent event) {
        if (mAdapter != null) {
            // The place is read again by id so its row gets the newly stored weather.
            Place.findById(event.getPlaceId(), true, new SimpleTask.SimpleCallback<Place>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(Place res) {
                    // The adapter is checked again because this callback runs later.
                    if (mAdapter != null && res != null) {
                        mAdapter.updateItem(res, true);
                        setUpgradePlanVisibility();
                    }
                }
            });
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only place rows trigger a delete; other holders are ignored.
        if (viewHolder instanceof PlacesAdapter.PlaceHolder) {
            final String TAG = Util.stringsToPath(BASIC_TAG, "onSwiped");
            String name = mAdapter.getItemAt(viewHolder.getAdapterPosition()).getName();
            final Place deletedItem = mAdapter.getItemAt(viewHolder.getAdapterPosition());
            // The index is taken before removal so undo can put the place back where it was.
            final int deletedIndex = viewHolder.getAdapterPosition();
            // The delete runs in a task, and the row leaves the list only when the task reports
            // success.
            new DeletePlaceTask(getActivity(), getUserPreferences(), deletedItem, new SimpleTask.SimpleCallback<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(Boolean res) {
                    if (res) {
                        mAdapter.removeItem(deletedItem.getId(), true);
                        if (mAdapter.getItemCount() < 1) {
                            showView(SHOW_EMPTY);
                        }
                        LogUtil.log(TAG, "place successfully deleted from UserPreferences");
                    }
                }
            }).execute();
            LogUtil.log(TAG, String.valueOf(mAdapter.getItemCount()));
            // setDuration(8000) replaces LENGTH_INDEFINITE, so the message stays 8000 ms, and undo
            // can only be tapped while it shows.
            Snackbar snackbar = Snackbar.make(root, name + " " + getString(R.string.snackbar_removed_from_favorites), Snackbar.LENGTH_INDEFINITE)
                    .setDuration(8000)
                    .setAction(R.string.snackbar_fragment_undo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // undo is selected, restore the deleted item
                            view.setEnabled(false);
                            view.setClickable(false);
                            // The place is saved again and then restored at its old index, and
                            // showView brings the list back in case the removal had left it empty.
                            new AddEditPlaceTask(getActivity(), getUserPreferences(), deletedItem, new SimpleTask.SimpleCallback<Void>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(Void res) {
                                    mAdapter.restoreItem(deletedItem, deletedIndex);
                                    LogUtil.log(TAG, String.valueOf(mAdapter.getItemCount()));
                                    showView(SHOW_RESULT);
                                }
                            }).execute();
                        }
                    });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    // ============================================================================/
    // Util
    // ============================================================================/

    private void gotoSearchActivity() {
        // Started from the activity, so the search result goes to the activity under
        // RequestCodes.PLACE_SEARCH.
        if (Util.isFragmentOk(this))
            getActivity().startActivityForResult(SearchMapActivity.getIntent(getActivity()), RequestCodes.PLACE_SEARCH);
    }

    private UserPreferences getUserPreferences() {
        // Null when no preferences are stored; passed as is to the delete and re-add tasks.
        return AppPreferences.hasUserPreferences(getActivity()) ?
                AppPreferences.getUserPreferences(getActivity()) : null;
    }

}
