/*
 * Binds the six view fields of a PlansAdapter.PlanViewHolder to views found in one item layout,
 * and later releases them. The constructor does every lookup once and keeps the holder as its
 * target. unbind drops that target and nulls the same six fields, and it can succeed only once per
 * binding object.
 */
package com.garravio.android.windandwave.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class PlansAdapter$PlanViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private PlansAdapter.PlanViewHolder target;

  @UiThread
  public PlansAdapter$PlanViewHolder_ViewBinding(PlansAdapter.PlanViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's class; a missing id or another
    // class throws with the quoted field description in the message, so a mismatched layout fails
    // here at construction.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_label, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_price, "field 'tvPrice'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_period, "field 'tvPeriod'", TextView.class);
    target.llBenefitsContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_subscribtion_benefits_container, "field 'llBenefitsContainer'", LinearLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_item_subscription_buy, "field 'btnBuy'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_subscription_holder, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlansAdapter.PlanViewHolder target = this.target;
    // The target is cleared before its fields, so a second call stops at this check and throws
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvPeriod = null;
    target.llBenefitsContainer = null;
    target.btnBuy = null;
    target.llContainer = null;
  }
}
