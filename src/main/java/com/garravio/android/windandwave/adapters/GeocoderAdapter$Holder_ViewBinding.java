/*
 * Binds the geocoder row holder's title and subtitle TextViews by id when it is constructed, and
 * sets them back to null on unbind. unbind may run only once per binding.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class GeocoderAdapter$Holder_ViewBinding implements Unbinder {
  private GeocoderAdapter.Holder target;

  @UiThread
  public GeocoderAdapter$Holder_ViewBinding(GeocoderAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks this id or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_places_prediction_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_item_places_prediction_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeocoderAdapter.Holder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
