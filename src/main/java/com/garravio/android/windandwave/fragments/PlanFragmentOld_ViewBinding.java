/*
 * Connects the progress bar, empty-message text and premium panel from an inflated layout to the
 * matching PlanFragmentOld fields, and clears those fields again on unbind.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.rey.material.widget.ProgressView;

public class PlanFragmentOld_ViewBinding implements Unbinder {
    private PlanFragmentOld target;

    @UiThread
    public PlanFragmentOld_ViewBinding(PlanFragmentOld target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is missing from the layout or the view has a
        // different type, naming the field in the message.
        target.pv = Utils.findRequiredViewAsType(source, R.id.pv_fragment_plan, "field 'pv'", ProgressView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fragment_plan_empty, "field 'tvEmpty'", TextView.class);
        target.llAlreadyPremium = Utils.findRequiredViewAsType(source, R.id.ll_fragment_already_plan_premium, "field 'llAlreadyPremium'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanFragmentOld target = this.target;
        // Unbinding a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pv = null;
        target.tvEmpty = null;
        target.llAlreadyPremium = null;
    }
}
