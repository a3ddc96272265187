/*
 * Connects a prediction row's title and subtitle text views to the fields of
 * PlacePredictionAdapter.Holder. The constructor looks each one up by id under the row view, and
 * unbind releases them.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class PlacePredictionAdapter$Holder_ViewBinding implements Unbinder {
  private PlacePredictionAdapter.Holder target;

  @UiThread
  public PlacePredictionAdapter$Holder_ViewBinding(PlacePredictionAdapter.Holder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing or the view is not
    // a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_places_prediction_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_item_places_prediction_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacePredictionAdapter.Holder target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
