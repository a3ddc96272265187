/*
 * Schedules and cancels the periodic location-event job through the android-job JobManager.
 * initLocationEventJob registers LocationEventJobCreator and, when geofence notifications are on
 * and location permission is held, schedules one periodic request unless requests for that tag
 * already exist; cancelAllJobs removes every request for a given tag. The static sLoggerAdded flag
 * keeps the debug logger from being registered more than once per process.
 */
package com.garravio.android.windandwave.services.ServiceHandlers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garravio.android.windandwave.BuildConfig;
import com.garravio.android.windandwave.constants.GeofenceConstants;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.android.windandwave.services.LocationEventJob;
import com.garravio.android.windandwave.services.LocationEventJobCreator;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PermissionUtil;
import com.garravio.android.windandwave.utils.Util;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobLogger;

public class JobHandlerUtil {

    public static final String BASIC_TAG =
            JobHandlerUtil.class.getName();

    /**
     * Set the first time the debug logger is added and never reset, so later calls skip
     * registration.
     */
    private static boolean sLoggerAdded;

    public static void initLocationEventJob(Context context) {
        String TAG = Util.stringsToPath(BASIC_TAG, "initLocationEventJob");
        LogUtil.log(TAG, "called");
        if (AppPreferences.getGeofenceNotif(context) &&
                PermissionUtil.hasLocationPermissions(context)) {
            // create must run before the JobManager.instance() calls below, which rely on the
            // manager already existing.
            JobManager.create(context).addJobCreator(new LocationEventJobCreator());

            // Scheduling only when no request exists for the tag keeps repeated calls from
            // stacking duplicate periodic jobs.
            if (JobManager.instance().getAllJobRequestsForTag(LocationEventJob.BASIC_TAG).isEmpty()) {
                LogUtil.log(TAG, "no jobs atm");
                new JobRequest.Builder(LocationEventJob.BASIC_TAG)
                        .setPeriodic(GeofenceConstants.LOCATION_JOB_REPEAT_INTERVAL)
                        .build()
                        .schedule();
            }
            else {
                // In debug builds, library log messages go through LogUtil, each preceded by the
                // total request count. The logger is added once per process.
                if (BuildConfig.IS_DEBUG && !sLoggerAdded) {
                    sLoggerAdded = true;
                    JobConfig.addLogger(new JobLogger() {
                        @Override
                        public void log(int priority, @NonNull String tag, @NonNull String message, @Nullable Throwable t) {
                            LogUtil.log(TAG, String.valueOf(JobManager.instance().getAllJobRequests().size()));
                            LogUtil.log(TAG, message);
                        }
                    });
                }

                // Logcat output from the library is turned off only on this branch, when a request
                // already exists.
                JobConfig.setLogcatEnabled(false);
            }
        }
        else {
            LogUtil.log(TAG, "turned off");
        }
    }

    public static void cancelAllJobs(@NonNull String tag) {
        LogUtil.log(Util.stringsToPath(BASIC_TAG, "cancelAllJobs"), "called");
        // Reaches the manager through JobManager.instance(), so JobManager.create must have run
        // earlier in the process, as SignOutTask does before calling this.
        JobManager.instance().cancelAllForTag(tag);
    }
}
