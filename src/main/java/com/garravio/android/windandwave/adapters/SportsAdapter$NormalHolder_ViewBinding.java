/*
 * Binds the three view fields of a SportsAdapter.NormalHolder (the sport icon view, the label and
 * the image) to views in one sport tile layout. The constructor looks each one up by id; unbind
 * nulls all three and clears the target, so it can run only once.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.SportIconView;

public class SportsAdapter$NormalHolder_ViewBinding implements Unbinder {
  private SportsAdapter.NormalHolder target;

  @UiThread
  public SportsAdapter$NormalHolder_ViewBinding(SportsAdapter.NormalHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // so a tile layout must contain all three ids.
    target.siv = Utils.findRequiredViewAsType(source, R.id.siv_item_sport_normal, "field 'siv'", SportIconView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_sport_normal, "field 'tv'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_sport_normal_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail at the check above rather than act on a
    // released holder.
    this.target = null;

    target.siv = null;
    target.tv = null;
    target.ivIcon = null;
  }
}
