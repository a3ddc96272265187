/*
 * Assigns MeasureUnitsSettingsActivity its toolbar by looking up the required id under a root
 * view, which defaults to the window decor view, and nulls the field again on unbind. A missing
 * view or one that is not a Toolbar fails at bind time; a second unbind throws.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class MeasureUnitsSettingsActivity_ViewBinding implements Unbinder {
  private MeasureUnitsSettingsActivity target;

  @UiThread
  public MeasureUnitsSettingsActivity_ViewBinding(MeasureUnitsSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureUnitsSettingsActivity_ViewBinding(MeasureUnitsSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_measure_unit_settings, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureUnitsSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
