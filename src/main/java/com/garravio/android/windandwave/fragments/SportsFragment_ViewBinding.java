/*
 * Finds the AutofitRecyclerView by id in the inflated view and assigns it to SportsFragment.arv,
 * and unbind drops that reference again; the lookup fails if the layout lacks the view.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.AutofitRecyclerView;

public class SportsFragment_ViewBinding implements Unbinder {
  private SportsFragment target;

  @UiThread
  public SportsFragment_ViewBinding(SportsFragment target, View source) {
    this.target = target;

    target.arv = Utils.findRequiredViewAsType(source, R.id.arv_fragment_onboarding_sports, "field 'arv'", AutofitRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arv = null;
  }
}
