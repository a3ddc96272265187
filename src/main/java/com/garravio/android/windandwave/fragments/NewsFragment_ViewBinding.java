/*
 * Binds NewsFragment's progress view, list and empty-state text from the inflated source view in
 * the constructor, and unbind clears them again. Each lookup throws if the id is missing or the
 * view has another type, naming the field in the message.
 */
package com.garravio.android.windandwave.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.rey.material.widget.ProgressView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.pv = Utils.findRequiredViewAsType(source, R.id.pv_fragment_news, "field 'pv'", ProgressView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_fragment_news, "field 'rv'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fragment_news_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv = null;
    target.rv = null;
    target.tvEmpty = null;
  }
}
