/*
 * Shows every SportEnum value in an auto-fitting grid so the host activity can pick sports.
 * getInstance stores the header flag and text in the arguments Bundle. onAttach casts the host to
 * SportsCallback, and onCreateView inflates the layout and binds arv. onActivityCreated then reads
 * the arguments, builds the SportsAdapter from the host's current selection and wires up the grid.
 * The host both supplies the selected sports and receives the adapter's selection callbacks.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.adapters.SportsAdapter;
import com.garravio.android.windandwave.ui.AutofitRecyclerView;
import com.garravio.android.windandwave.ui.decoration.MarginDecoration;
import com.garravio.common.windandwave.enums.SportEnum;

import java.util.List;

public class SportsFragment extends Fragment {

    /**
     * Argument keys written by getInstance and read back by initArgs, so both must use the same
     * strings.
     */
    private static final String KEY_WITH_HEADER = "with_header";
    private static final String KEY_HEADER_STR = "header_str";

    public static final String BASIC_TAG = SportsFragment.class.getName();

    @BindView(R.id.arv_fragment_onboarding_sports)
    AutofitRecyclerView arv;

    private SportsAdapter mAdapter;

    private SportsCallback mCallback;

    private boolean mWithHeader;
    private String mHeaderStr;

    public static SportsFragment getInstance(boolean withHeader, String headerStr) {
        SportsFragment fragment = new SportsFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_WITH_HEADER, withHeader);
        args.putString(KEY_HEADER_STR, headerStr);

        fragment.setArguments(args);

        return fragment;
    }

    public SportsFragment() {
        // Empty constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement SportsCallback; any other activity fails here with a
        // ClassCastException.
        mCallback = (SportsCallback) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_sports, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: the adapter needs the parsed arguments, and setupUi installs that
        // adapter. Running here means arv is already bound and mCallback is already set.
        initArgs();
        initVariables();
        setupUi();
    }

    private void initArgs() {
        Bundle args = getArguments();

        mWithHeader = args.getBoolean(KEY_WITH_HEADER);
        mHeaderStr = args.getString(KEY_HEADER_STR);
    }

    private void initVariables() {
        mAdapter = new SportsAdapter(getActivity(), SportEnum.values(), mCallback.getSelectedSports(),
                mWithHeader, mHeaderStr, mCallback);
    }

    private void setupUi() {
        arv.addItemDecoration(new MarginDecoration(getActivity(), 8));
        arv.setHasFixedSize(true);
        arv.getManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans the full row and each other item takes one column; with a span
                // count of 3, item 0 fills the first row and items 1 to 3 share the second.
                return position == 0 ? arv.getManager().getSpanCount() : 1;
            }
        });
        arv.setAdapter(mAdapter);
    }

    public interface SportsCallback extends SportsAdapter.OnSportSelectedCallback {
        List<SportEnum> getSelectedSports();
    }
}
