/*
 * Connects PlanFragment's progress bar, messages, scroll content, payment-type and plan radio
 * buttons, and buy button to the views in its layout, and routes buy clicks to onBuyClick. The buy
 * view is also kept here so unbind can remove its click listener as well as null every field.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.RadioButton;

public class PlanFragment_ViewBinding implements Unbinder {
    private PlanFragment target;

    /**
     * Holds the buy button so unbind can detach its click listener after the target's field has
     * been cleared.
     */
    private View viewBuy;

    @UiThread
    public PlanFragment_ViewBinding(final PlanFragment target, View source) {
        this.target = target;

        target.pv = Utils.findRequiredViewAsType(source, R.id.pv_fragment_plan, "field 'pv'", ProgressView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fragment_plan_empty, "field 'tvEmpty'", TextView.class);
        target.llAlreadyPremium = Utils.findRequiredViewAsType(source, R.id.ll_fragment_already_plan_premium, "field 'llAlreadyPremium'", LinearLayout.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_fragment_plan_content, "field 'svContent'", ScrollView.class);
        target.rbPaymentSubscription = Utils.findRequiredViewAsType(source, R.id.rb_fragment_plan_payment_subscription, "field 'rbPaymentSubscription'", RadioButton.class);
        target.rbPaymentOneTime = Utils.findRequiredViewAsType(source, R.id.rb_fragment_plan_payment_one_time, "field 'rbPaymentOneTime'", RadioButton.class);
        target.rbPlan1 = Utils.findRequiredViewAsType(source, R.id.rb_fragment_plan_plan_1, "field 'rbPlan1'", RadioButton.class);
        target.rbPlan2 = Utils.findRequiredViewAsType(source, R.id.rb_fragment_plan_plan_2, "field 'rbPlan2'", RadioButton.class);
        target.rbPlan3 = Utils.findRequiredViewAsType(source, R.id.rb_fragment_plan_plan_3, "field 'rbPlan3'", RadioButton.class);
        // The same view serves as both the btnBuy field and the click source, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.btn_fragment_plan_buy, "field 'btnBuy' and method 'onBuyClick'");
        target.btnBuy = Utils.castView(view, R.id.btn_fragment_plan_buy, "field 'btnBuy'", Button.class);
        viewBuy = view;
        // The debouncing listener ignores repeat taps arriving in quick succession, so onBuyClick
        // is not run several times for one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pv = null;
        target.tvEmpty = null;
        target.llAlreadyPremium = null;
        target.svContent = null;
        target.rbPaymentSubscription = null;
        target.rbPaymentOneTime = null;
        target.rbPlan1 = null;
        target.rbPlan2 = null;
        target.rbPlan3 = null;
        target.btnBuy = null;

        // Removing the listener stops the button from holding on to the anonymous listener, which
        // references the fragment.
        viewBuy.setOnClickListener(null);
        viewBuy = null;
    }
}
