/*
 * Background task that saves a place locally and, when user preferences are given, adds or
 * replaces the matching entry in their synchronized places list before uploading the whole
 * preferences object. Entries are matched by exact latitude and longitude. With null preferences
 * only the local save happens and nothing is uploaded.
 */
package com.garravio.android.windandwave.tasks;

import android.content.Context;

import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class AddEditPlaceTask extends SimpleTask<Void, Void> {
    private final Context mContext;
    private Place mPlace;
    private final UserPreferences mUserPreferences;

    public AddEditPlaceTask(Context context,
                            UserPreferences userPreferences,
                            Place placeToAdd,
                            SimpleTask.SimpleCallback<Void> simpleCallback) {
        super(simpleCallback);
        mContext = context;
        mPlace = placeToAdd;
        mUserPreferences = userPreferences;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // stores place locally
        mPlace.save();

        // synchronize
        if (mUserPreferences != null) {
            List<UserPlace> userPlaces = mUserPreferences.getPlaces();
            if (userPlaces == null) {
                // init new places list
                userPlaces = new ArrayList<>();
                // The new list is set on the preferences so the place added below ends up in what
                // gets uploaded.
                mUserPreferences.setPlaces(userPlaces);
            }

            UserPlace userPlace = mPlace.toUserPlace();

            // add or update synchronized place
            boolean isFound = false;
            int userPrefPos = -1;
            int size = userPlaces.size();
            for (int i = 0; i < size; i++) {
                UserPlace currentUserPlace = userPlaces.get(i);
                // Exact double comparison: a stored (45.0, 9.0) matches an edited place at (45.0,
                // 9.0) and is replaced, while (45.0001, 9.0) fails the test and is appended as a
                // new entry.
                if (currentUserPlace.getLat().doubleValue() == userPlace.getLat().doubleValue() &&
                        currentUserPlace.getLon().doubleValue() == userPlace.getLon().doubleValue()) {
                    isFound = true;
                    userPrefPos = i;
                    break;
                }
            }

            if (isFound) {
                // we update
                userPlaces.set(userPrefPos, userPlace);
            }
            else {
                userPlaces.add(userPlace);
            }

            // update places
            Util.uploadUserPreferences(mContext, mUserPreferences);
        }

        // Always returns null; the outcome is not reported through the result.
        return null;
    }
}
