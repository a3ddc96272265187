/*
 * Supplies collection widgets with a new DataLoadFactory per request, built from the application
 * context and the request intent.
 */
package com.garravio.android.windandwave.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.garravio.android.windandwave.widget.DataLoadFactory;

@SuppressWarnings("unused")
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new DataLoadFactory(getApplicationContext(),  intent);
    }
}
