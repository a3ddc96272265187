/*
 * Connects HomeFragment's view fields to views found by id in the inflated layout and routes taps
 * on the add-place button to onFabAddPlaceClicked. unbind undoes all of it once: it clears the
 * fields, removes the click listener and drops the fragment reference.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.github.clans.fab.FloatingActionButton;
import com.rey.material.widget.ProgressView;

@SuppressWarnings("ALL")
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Holds the add-place button so unbind can remove its click listener.
     */
    private View view2131296396;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
        // names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_fragment_home, "field 'rv'", RecyclerView.class);
        target.pv = Utils.findRequiredViewAsType(source, R.id.pv_fragment_home, "field 'pv'", ProgressView.class);
        target.tvUpgradePlan = Utils.findRequiredViewAsType(source, R.id.tv_item_upgrade_plan_message, "field 'tvUpgradePlan'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_fragment_home_no_results, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fab_fragment_home_add_place,
                "field 'fabAddPlace' and method 'onFabAddPlaceClicked'");
        target.fabAddPlace = Utils.castView(view, R.id.fab_fragment_home_add_place, "field 'fabAddPlace'",
                FloatingActionButton.class);
        view2131296396 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabAddPlaceClicked();
            }
        });
        target.root = Utils.findRequiredViewAsType(source, R.id.fl_fragment_home_container, "field 'root'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.pv = null;
        target.tvUpgradePlan = null;
        target.llEmpty = null;
        target.fabAddPlace = null;
        target.root = null;

        view2131296396.setOnClickListener(null);
        view2131296396 = null;
    }
}
