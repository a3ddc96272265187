/*
 * Binds the views of one subscription plan item to the fields of an ItemSubscriptionPlan. The
 * constructor looks up four views by id in the given source view and assigns them to the target.
 * unbind later clears those fields and the stored target.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class ItemSubscriptionPlan_ViewBinding implements Unbinder {
  private ItemSubscriptionPlan target;

  @UiThread
  public ItemSubscriptionPlan_ViewBinding(ItemSubscriptionPlan target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is not in the source view or the
    // view is not of the given class, so a layout missing any of these four ids fails here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_plan_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_subscription_plan_price, "field 'tvPrice'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_item_subscription_plan_buy, "field 'btnBuy'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_subscription_plan_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSubscriptionPlan target = this.target;
    // Clearing this.target before nulling the fields makes a second unbind call throw instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.btnBuy = null;
    target.llContainer = null;
  }
}
