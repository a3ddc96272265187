/*
 * Binds the single text field of a SportsAdapter.HeaderHolder to the header label in its layout,
 * and clears it again. unbind works once; a second call throws because the target is already null.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class SportsAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private SportsAdapter.HeaderHolder target;

  @UiThread
  public SportsAdapter$HeaderHolder_ViewBinding(SportsAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Throws with "field 'tv'" in the message if source lacks this id or holds another view type
    // there.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_sport_header, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
