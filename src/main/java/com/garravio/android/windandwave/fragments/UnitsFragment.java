/*
 * Lists the host's UnitPref entries in a vertical RecyclerView so the user can change units.
 * getInstance puts the header flag and text into the arguments, onAttach casts the host to
 * UnitsCallback, and onCreateView binds rv. onActivityCreated reads the arguments, builds the
 * UnitsAdapter and attaches it with a LinearLayoutManager. The host supplies the preferences and
 * receives the adapter's unit-change callbacks.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.adapters.UnitsAdapter;
import com.garravio.windandwave.backend.api.model.UnitPref;

import java.util.List;

public class UnitsFragment extends Fragment {

    private static final String KEY_WITH_HEADER = "with_header";
    private static final String KEY_HEADER_STR = "header_str";

    public static final String BASIC_TAG = UnitsFragment.class.getName();

    @BindView(R.id.rv_fragment_onboarding_units)
    RecyclerView rv;

    private UnitsAdapter mAdapter;

    private UnitsCallback mCallback;

    private boolean mWithHeader;
    private String mHeaderStr;

    public static UnitsFragment getInstance(boolean withHeader, String headerStr) {
        UnitsFragment fragment = new UnitsFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_WITH_HEADER, withHeader);
        args.putString(KEY_HEADER_STR, headerStr);
        fragment.setArguments(args);

        return fragment;
    }

    public UnitsFragment() {
        // Empty constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_units, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement UnitsCallback throws ClassCastException on attach.
        mCallback = (UnitsCallback) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be read before the adapter is built, and the adapter must exist before
        // setupUi attaches it.
        initArgs();
        initVariables();
        setupUi();
    }

    private void initArgs() {
        Bundle args = getArguments();
        // Without arguments, mWithHeader stays false and mHeaderStr stays null, so the adapter
        // gets no header settings.
        if (args != null) {
            mWithHeader = args.getBoolean(KEY_WITH_HEADER);
            mHeaderStr = args.getString(KEY_HEADER_STR);
        }
    }

    private void initVariables() {
        mAdapter = new UnitsAdapter(getActivity(), mCallback.getUnitPrefs(), mWithHeader, mHeaderStr,
                mCallback);
    }

    private void setupUi() {
        // A RecyclerView lays out nothing until it has a layout manager, so one is set before the
        // adapter.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
    }

    public interface UnitsCallback extends UnitsAdapter.OnUnitChangedCallback {
        List<UnitPref> getUnitPrefs();
    }
}
