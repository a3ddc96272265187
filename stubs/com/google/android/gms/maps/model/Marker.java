// Stand-in for Play services Maps Marker (not served): a marker added to the GoogleMap stand-in.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }
}
