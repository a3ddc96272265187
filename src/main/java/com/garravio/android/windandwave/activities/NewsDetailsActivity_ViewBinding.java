/*
 * Fills the six view fields of NewsDetailsActivity by id from a root view, by default the window
 * decor view, so the activity must have set its content view first. Each lookup is required and
 * cast to the field's type, so a missing or mistyped view fails at bind time, with the field named
 * in the error. unbind nulls the target before clearing the fields, so a second unbind throws and
 * the activity's view fields end up null.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_news_details, "field 'toolbar'", Toolbar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_activity_news_details, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_news_details_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_activity_news_details_description, "field 'tvDescription'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_news_details_date, "field 'tvDate'", TextView.class);
    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tv_activity_news_details_read_more, "field 'tvReadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvDate = null;
    target.tvReadMore = null;
  }
}
