/*
 * Binds the news row holder's image, title and date views by id when it is constructed, and sets
 * them back to null on unbind. unbind may run only once per binding.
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

public class NewsAdapter$Holder_ViewBinding implements Unbinder {
  private NewsAdapter.Holder target;

  @UiThread
  public NewsAdapter$Holder_ViewBinding(NewsAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks this id or the view has the wrong type.
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_item_news, "field 'ivNews'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_news_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_news_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.Holder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNews = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}
