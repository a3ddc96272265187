/*
 * Binds ConfirmPlaceActivity's progress overlay field to its view by id, and clears it on unbind.
 * The one-argument constructor searches the window's decor view. A missing id or a view of the
 * wrong type fails at bind time. Like the other bindings, unbind throws if it is called a second
 * time.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class ConfirmPlaceActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  private ConfirmPlaceActivity target;

  @UiThread
  public ConfirmPlaceActivity_ViewBinding(ConfirmPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPlaceActivity_ViewBinding(ConfirmPlaceActivity target, View source) {
    this.target = target;

    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_activity_confirm_place_progress, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPlaceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the field releases the activity's reference to the progress overlay.
    target.flProgress = null;
  }
}
