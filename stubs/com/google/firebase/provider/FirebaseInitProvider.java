// Stand-in for the Firebase SDK's init provider (not served): created before Application.onCreate, it keeps
// the application context that the Firebase stand-ins use.
package com.google.firebase.provider;

import android.app.ActivityThread;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {

    private static Context sAppContext;

    public static Context getAppContext() {
        // the running application, also where no provider was installed before Application.onCreate
        Context app = ActivityThread.currentApplication();
        return app != null ? app : sAppContext;
    }

    @Override
    public boolean onCreate() {
        sAppContext = getContext().getApplicationContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
