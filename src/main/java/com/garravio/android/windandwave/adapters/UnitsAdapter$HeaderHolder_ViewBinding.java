/*
 * Looks up the header row's text view by id and stores it in UnitsAdapter.HeaderHolder, then
 * releases that reference again on unbind.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class UnitsAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private UnitsAdapter.HeaderHolder target;

  @UiThread
  public UnitsAdapter$HeaderHolder_ViewBinding(UnitsAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_unit_header, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsAdapter.HeaderHolder target = this.target;
    // The target is nulled on the first unbind, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
