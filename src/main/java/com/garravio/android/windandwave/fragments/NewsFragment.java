/*
 * Shows the stored news list and keeps it current. onAttach takes the Picasso instance from the
 * host activity, which must implement IGotPicasso. onActivityCreated then registers with the
 * default EventBus, resets the unseen-news count and loads all news, showing a progress, empty or
 * list view. While registered, each OnNewsUpdatedEvent adds the new item to the list and resets
 * the count again. Clicking an item opens its details screen.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.NewsDetailsActivity;
import com.garravio.android.windandwave.adapters.NewsAdapter;
import com.garravio.android.windandwave.interfaces.IGotPicasso;
import com.garravio.android.windandwave.models.News;
import com.garravio.android.windandwave.models.eventbus.OnNewsClearedEvent;
import com.garravio.android.windandwave.models.eventbus.OnNewsUpdatedEvent;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.tasks.SimpleTask;
import com.garravio.android.windandwave.ui.decoration.DividerItemDecoration;
import com.garravio.android.windandwave.utils.Util;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends Fragment implements NewsAdapter.NewsClickListener {

    public static final String BASIC_TAG = NewsFragment.class.getName();

    /**
     * Passed to showView, which makes exactly one of the progress view, the empty text and the
     * list visible.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_RESULT = 2;
    private static final int SHOW_EMPTY = 3;

    // UiElements
    @BindView(R.id.pv_fragment_news)
    ProgressView pv;
    @BindView(R.id.rv_fragment_news)
    RecyclerView rv;
    @BindView(R.id.tv_fragment_news_empty)
    TextView tvEmpty;

    // Vars
    private NewsAdapter mAdapter;
    private EventBus mBus;
    private Picasso mPicasso;

    public static NewsFragment getInstance() {
        return new NewsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initVariables must run before clearUnseenNewsFromAppPrefs, which posts on mBus and would
        // fail on a null bus.
        initVariables();
        initUi();
        clearUnseenNewsFromAppPrefs();
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement IGotPicasso.
        // The instance is stored here so loadData can later hand it to the adapter.
        mPicasso = ((IGotPicasso) activity).getPicasso();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBus stays null if the fragment was destroyed before onActivityCreated ran.
        if (mBus != null) {
            mBus.unregister(this);
        }
    }

    private void initVariables() {
        mBus = EventBus.getDefault();
        // A view created again (detach and attach) runs this again before onDestroy unregisters.
        if (!mBus.isRegistered(this)) {
            mBus.register(this);
        }
    }

    private void initUi() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    private void clearUnseenNewsFromAppPrefs() {
        if (Util.isFragmentOk(this)) {
            // The count is set to 0 and OnNewsClearedEvent is posted so other subscribers can
            // react to the reset.
            AppPreferences.setUnseenNewsCount(getActivity(), 0);
            mBus.post(new OnNewsClearedEvent());
        }
    }

    private void showView(int view) {
        // For example, showView(SHOW_EMPTY) hides the progress view and the list and shows only
        // the empty text.
        pv.setVisibility(view == SHOW_PROGRESS ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(view == SHOW_EMPTY ? View.VISIBLE : View.GONE);
        rv.setVisibility(view == SHOW_RESULT ? View.VISIBLE : View.GONE);
    }

    private void loadData() {
        // News.listAll reports through the callback: onStart shows the progress view, and
        // onComplete receives the list.
        News.listAll(new SimpleTask.SimpleCallback<List<News>>() {
            @Override
            public void onStart() {
                showView(SHOW_PROGRESS);
            }

            @Override
            public void onComplete(List<News> res) {
                // The result can arrive after the activity is gone, so the views are only touched
                // while it is still alive.
                if (Util.isActivityAlive(NewsFragment.this)) {
                    // A null list and an empty list both end in the empty view.
                    if (res != null && !res.isEmpty()) {
                        // The adapter is created once; later loads replace its contents. A view
                        // created again gets the adapter too.
                        if (mAdapter == null) {
                            mAdapter = new NewsAdapter(getActivity(), mPicasso, res, NewsFragment.this);
                        } else {
                            mAdapter.clear(true);
                            mAdapter.addData(res, true);
                        }
                        // The adapter is set again even when reused, so a newly created
                        // RecyclerView gets it as well.
                        rv.setAdapter(mAdapter);

                        showView(SHOW_RESULT);
                    } else {
                        showView(SHOW_EMPTY);
                    }
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter and views can be
     * changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnNewsUpdatedEvent event) {
        // Before the first non-empty load there is no adapter, so the item is not added here; the
        // unseen count is still reset below.
        if (mAdapter != null) {
            mAdapter.addItem(event.getNews(), true);
        }

        clearUnseenNewsFromAppPrefs();
    }

    @Override
    public void onNewsClick(long newsId) {
        // Checked first because building the intent needs getActivity().
        if (Util.isFragmentOk(this)) {
            startActivity(NewsDetailsActivity.getIntent(getActivity(), newsId));
        }
    }
}
