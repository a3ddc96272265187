/*
 * Background task that deletes a place locally, then removes the entry with the same latitude and
 * longitude from the synchronized places in the user preferences, uploading only when an entry was
 * removed. It returns true only when the local delete succeeded, preferences were given, the list
 * was non-empty and a match was found.
 */
package com.garravio.android.windandwave.tasks;

import android.content.Context;

import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.util.List;

public class DeletePlaceTask extends SimpleTask<Void, Boolean> {
    private final Context mContext;
    private Place mPlace;
    private final UserPreferences mUserPreferences;

    public DeletePlaceTask(Context context,
                           UserPreferences userPreferences,
                           Place placeToDelete,
                           SimpleTask.SimpleCallback<Boolean> simpleCallback) {
        super(simpleCallback);
        mContext = context;
        mPlace = placeToDelete;
        mUserPreferences = userPreferences;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // delete locally, then remove from synchronized places
        if (mPlace.delete() && mUserPreferences != null) {
            List<UserPlace> userPlaces = mUserPreferences.getPlaces();
            if (Util.isListNotEmpty(userPlaces)) {
                // find index in user places
                boolean isFound = false;
                UserPlace userPlace = mPlace.toUserPlace();
                int userPrefPos = -1;
                int size = userPlaces.size();
                for (int i = 0; i < size; i++) {
                    UserPlace currentUserPlace = userPlaces.get(i);
                    if (currentUserPlace.getLat().doubleValue() == userPlace.getLat().doubleValue() &&
                            currentUserPlace.getLon().doubleValue() == userPlace.getLon().doubleValue()) {
                        isFound = true;
                        userPrefPos = i;
                        break;
                    }
                }
                if (isFound) {
                    // Only the first matching entry is removed, since the loop breaks at it.
                    userPlaces.remove(userPrefPos);
                    Util.uploadUserPreferences(mContext, mUserPreferences);
                }

                // Example: deleting (45.0, 9.0) from [(44.0, 8.0), (45.0, 9.0)] removes index 1,
                // uploads and returns true; from [(44.0, 8.0)] it returns false without uploading.
                return isFound;
            }
        }

        return false;
    }
}
