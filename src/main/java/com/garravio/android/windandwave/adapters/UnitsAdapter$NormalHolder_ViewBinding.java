/*
 * Fills the title and subtitle text views of UnitsAdapter.NormalHolder by looking them up by id in
 * the row view, and clears both references on unbind so the holder no longer points at the views.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class UnitsAdapter$NormalHolder_ViewBinding implements Unbinder {
  private UnitsAdapter.NormalHolder target;

  @UiThread
  public UnitsAdapter$NormalHolder_ViewBinding(UnitsAdapter.NormalHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the quoted
    // field name only labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_unit_normal_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_item_unit_normal_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
