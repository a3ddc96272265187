/*
 * Binds the activity's six view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup throws, naming the field,
 * if its view is missing or has the wrong type.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.CustomViewPager;
import com.rey.material.widget.ProgressView;

public class PlaceConditionActivity_ViewBinding implements Unbinder {
  private PlaceConditionActivity target;

  @UiThread
  public PlaceConditionActivity_ViewBinding(PlaceConditionActivity target) {
    // Uses the whole window as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceConditionActivity_ViewBinding(PlaceConditionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_place_condition, "field 'toolbar'", Toolbar.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_activity_place_condition, "field 'vp'", CustomViewPager.class);
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv_activity_place_condition, "field 'pv'", ProgressView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_activity_place_condition_no_results, "field 'llEmpty'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_l_activity_place_condition, "field 'tabLayout'", TabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_activity_place_condition_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceConditionActivity target = this.target;
    // Nulls the target first, so a second call to unbind throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vp = null;
    target.pv = null;
    target.llEmpty = null;
    target.tabLayout = null;
    target.flContent = null;
  }
}
