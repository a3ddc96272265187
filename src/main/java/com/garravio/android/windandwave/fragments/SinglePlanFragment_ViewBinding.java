/*
 * Connects SinglePlanFragment's annotated view fields to the views of an inflated layout, and
 * later releases them. ButterKnife.bind(this, view) in SinglePlanFragment.onCreateView returns
 * this binder. Its constructor assigns all eight fields, and unbind sets them back to null.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class SinglePlanFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private SinglePlanFragment target;

  @UiThread
  public SinglePlanFragment_ViewBinding(SinglePlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and it names the quoted field in that message.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv_item_subscription, "field 'cv'", CardView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_label, "field 'tvLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_price, "field 'tvPrice'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_period, "field 'tvPeriod'", TextView.class);
    target.llBenefitsContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_subscribtion_benefits_container, "field 'llBenefitsContainer'", LinearLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_item_subscription_buy, "field 'btnBuy'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_subscription_holder, "field 'llContainer'", LinearLayout.class);
    target.llPriceHolder = Utils.findRequiredViewAsType(source, R.id.ll_item_subscription_price_holder, "field 'llPriceHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePlanFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // fragment.
    this.target = null;

    target.cv = null;
    target.tvLabel = null;
    target.tvPrice = null;
    target.tvPeriod = null;
    target.llBenefitsContainer = null;
    target.btnBuy = null;
    target.llContainer = null;
    target.llPriceHolder = null;
  }
}
