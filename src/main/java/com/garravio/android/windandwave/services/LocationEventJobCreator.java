/*
 * Creates a LocationEventJob when asked for LocationEventJob.BASIC_TAG, and returns null for every
 * other tag so the job library can try other creators.
 */
package com.garravio.android.windandwave.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class LocationEventJobCreator implements JobCreator {

	@Nullable
	@Override
	public Job create(@NonNull String tag) {
		if(tag.equals(LocationEventJob.BASIC_TAG)){
			return new LocationEventJob();
		}
		return null;
	}
}
