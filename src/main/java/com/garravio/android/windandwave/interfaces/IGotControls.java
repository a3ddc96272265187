/*
 * Gives callers the implementer's Toolbar, TabLayout and container ViewGroup, so code outside it
 * can reach these views.
 */
package com.garravio.android.windandwave.interfaces;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

public interface IGotControls {

    Toolbar getToolbar();

    TabLayout getTabLayout();

    ViewGroup getContainer();
}
