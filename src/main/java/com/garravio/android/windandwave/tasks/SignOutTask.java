/*
 * Background task that clears local user state on sign-out: the Sugar database, preferences, the
 * places sync alarm, the location-event jobs, the social login, weather sync state and the
 * Firebase session.
 */
package com.garravio.android.windandwave.tasks;

import android.content.Context;

import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.LocationEventJob;
import com.garravio.android.windandwave.services.ServiceHandlers.JobHandlerUtil;
import com.garravio.android.windandwave.services.SynchronizeWeatherService;
import com.garravio.android.windandwave.utils.SynchronizationUtil;
import com.evernote.android.job.JobManager;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.orm.SugarContext;

public class SignOutTask extends SimpleTask<Void, Void> {
    private Context mContext;

    public SignOutTask(Context context, SimpleCallback<Void> simpleCallback) {
        super(simpleCallback);

        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // close the open connection, then delete database
        SugarContext.terminate();
        // Deleting after terminate removes the database file with no open connection; init then
        // recreates an empty one so later ORM use keeps working.
        mContext.deleteDatabase("sugar.db");

        // init sugar
        SugarContext.init(mContext);

        // destroy preferences
        AppPreferences.logOut(mContext);

        // clear sync alarm
        SynchronizationUtil.cancelSyncPlacesAlarm(mContext);

        // cancel all jobs
        JobManager.create(mContext);
        // JobManager.create above must precede this, because cancelAllJobs reaches the manager
        // through JobManager.instance().
        JobHandlerUtil.cancelAllJobs(LocationEventJob.BASIC_TAG);

        // clear social logins
        LoginManager.getInstance().logOut();

        SynchronizeWeatherService.clearSynchronization();

        FirebaseAuth.getInstance().signOut();

        return null;
    }
}
