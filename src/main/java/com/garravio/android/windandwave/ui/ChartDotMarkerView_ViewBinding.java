/*
 * Assigns the marker's annotated tv and rootView fields from views found by id under a source
 * view, and sets them back to null on unbind. The one-argument constructor searches the marker
 * itself. A missing id, or a view of the wrong type, makes the lookup throw instead of leaving a
 * field null.
 */
package com.garravio.android.windandwave.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class ChartDotMarkerView_ViewBinding implements Unbinder {
  private ChartDotMarkerView target;

  @UiThread
  public ChartDotMarkerView_ViewBinding(ChartDotMarkerView target) {
    this(target, target);
  }

  @UiThread
  public ChartDotMarkerView_ViewBinding(ChartDotMarkerView target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_chart_dot_marker, "field 'tv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_chart_dot_marker, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartDotMarkerView target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.rootView = null;
  }
}
