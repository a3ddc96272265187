/*
 * Binds OnboardingActivity's pager, Done text, dots and arrow views by id from a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup fails if its view is missing or has the wrong type.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.ui.DotsView;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_activity_onboarding, "field 'vp'", ViewPager.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_activity_onboarding_done, "field 'tvDone'", TextView.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots_activity_onboarding, "field 'dots'", DotsView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_activity_onboarding_back, "field 'ivBack'", ImageView.class);
    target.ivForward = Utils.findRequiredViewAsType(source, R.id.iv_activity_onboarding_forward, "field 'ivForward'", ImageView.class);
  }

  /**
   * Works only once: target is nulled first so a second call throws, then each bound field is
   * cleared so the activity stops holding its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tvDone = null;
    target.dots = null;
    target.ivBack = null;
    target.ivForward = null;
  }
}
