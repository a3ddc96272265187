/*
 * Replaces whatever fragment sits in one container and keeps the title and listener in step.
 * switchFragment commits a replace transaction and sets the title on the ActionBar and title
 * TextView when those were given. It then records tag, title and fragment and notifies the
 * optional callback. The getters report the latest switch.
 */
package com.garravio.android.windandwave.models;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

public class FragmentSwitcher {

    // params
    private FragmentManager mFragMan;
    private int mFragContainerResId;
    private ActionBar mActionBar;
    private TextView mToolbarTitleView;

    /**
     * Optional; set at construction or later through setCallback, and skipped when null.
     */
    private FragmentSwitcherCallback mCallback;

    /**
     * Hold the most recent switch; all three are null until switchFragment first runs, which is
     * what hasFragment reports.
     */
    private String mCurrFragTag;
    private String mCurrFragTitle;
    private Fragment mCurrFragment;

    public FragmentSwitcher(FragmentManager fragMan, int fragContainerResId) {
        // The shorter constructors pass null for the action bar, title view and callback, and
        // switchFragment then skips those steps.
        this(fragMan, fragContainerResId, null, null, null);
    }

    public FragmentSwitcher(FragmentManager fragMan, int fragContainerResId, ActionBar actionBar,
                            TextView toolbarTitleView) {
        this(fragMan, fragContainerResId, actionBar, toolbarTitleView, null);
    }

    public FragmentSwitcher(FragmentManager fragMan, int fragContainerResId, ActionBar actionBar,
                            TextView toolbarTitleView, FragmentSwitcherCallback callback) {
        mFragMan = fragMan;
        mFragContainerResId = fragContainerResId;
        mActionBar = actionBar;
        mToolbarTitleView = toolbarTitleView;

        mCallback = callback;
    }

    public void setCallback(FragmentSwitcherCallback callback) {
        mCallback = callback;
    }

    // Getters
    public String getCurrFragmentTag() {
        return mCurrFragTag;
    }

    public String getCurrFragmentTitle() {
        return mCurrFragTitle;
    }

    public Fragment getCurrFragment() {
        return mCurrFragment;
    }

    // Util functions
    public boolean hasFragment() {
        return mCurrFragment != null;
    }

    public void switchFragment(String tag, String title, Fragment frag) {
        // switch fragment
        FragmentTransaction ft = mFragMan.beginTransaction();
        ft.replace(mFragContainerResId, frag, tag);
        // commit schedules the transaction rather than running it at once, so the fields below can
        // point at frag before it is actually attached.
        ft.commit();

        // set action bar title
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }

        // set toolbar title
        if (mToolbarTitleView != null) {
            mToolbarTitleView.setText(title);
        }

        // save info
        mCurrFragTag = tag;
        mCurrFragTitle = title;
        mCurrFragment = frag;

        // Notified last, so a listener reading the getters already sees the new tag, title and
        // fragment.
        if (mCallback != null) {
            mCallback.onFragmentSwitched(tag, title, frag);
        }
    }

    public interface FragmentSwitcherCallback {
        void onFragmentSwitched(String tag, String title, Fragment frag);
    }
}
