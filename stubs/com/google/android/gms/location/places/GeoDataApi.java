// Stand-in for Play services Places GeoDataApi (not served): there is no place service, so no id is found.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Collections;

public class GeoDataApi {

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return new PendingResult<>(new PlaceBuffer(new Status(CommonStatusCodes.ERROR, "NOT_FOUND"),
                Collections.<Place>emptyList()));
    }
}
