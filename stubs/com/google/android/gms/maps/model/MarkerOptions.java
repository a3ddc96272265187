// Stand-in for Play services Maps MarkerOptions (not served): the GoogleMap stand-in draws no marker, so
// the options are ignored.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }
}
