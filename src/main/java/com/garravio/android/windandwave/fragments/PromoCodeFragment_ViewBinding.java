/*
 * Connects PromoCodeFragment's message text, code input and redeem button to their views in the
 * inflated layout, and nulls the three fields again on unbind.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class PromoCodeFragment_ViewBinding implements Unbinder {
  private PromoCodeFragment target;

  @UiThread
  public PromoCodeFragment_ViewBinding(PromoCodeFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_fragment_promo_code_message, "field 'tvMessage'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_fragment_promo_code, "field 'et'", EditText.class);
    target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btn_fragment_promo_code_redeem, "field 'btnRedeem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.et = null;
    target.btnRedeem = null;
  }
}
