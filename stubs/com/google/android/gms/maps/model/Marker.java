// Stand-in for Play services Maps Marker (not served): what the GoogleMap stand-in's addMarker returns.
package com.google.android.gms.maps.model;

public final class Marker {
}
