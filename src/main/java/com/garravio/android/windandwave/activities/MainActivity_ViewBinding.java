/*
 * Looks up seven views of MainActivity by resource id and assigns them straight into the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches the whole window decor view, so it has to run after the content view is set; the
 * two-argument form takes any root view. Each lookup is required and typed, so a missing id or a
 * view of another class fails at bind time, with the quoted field description in the error.
 */
package com.garravio.android.windandwave.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravio.android.windandwave.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_main, "field 'toolbar'", Toolbar.class);
        target.ivToolbar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_activity_main, "field 'ivToolbar'", ImageView.class);
        target.tvToolbarCounter = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_activity_main_counter, "field 'tvToolbarCounter'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_activity_main_title, "field 'tvToolbarTitle'", TextView.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nv_activity_main, "field 'navigationView'", NavigationView.class);
        target.dl = Utils.findRequiredViewAsType(source, R.id.dl_activity_main, "field 'dl'", DrawerLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_activity_main, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // unbind works once per binding: target is nulled first, so a second call throws and the
        // binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivToolbar = null;
        target.tvToolbarCounter = null;
        target.tvToolbarTitle = null;
        target.navigationView = null;
        target.dl = null;
        target.adView = null;
    }
}
