/*
 * Sets UnitsFragment's rv from the layout's onboarding units RecyclerView when constructed, and
 * nulls it on unbind so the fragment holds no view after teardown.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class UnitsFragment_ViewBinding implements Unbinder {
  private UnitsFragment target;

  @UiThread
  public UnitsFragment_ViewBinding(UnitsFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_fragment_onboarding_units, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
