/*
 * Default map zoom level and a fixed default coordinate held as a LatLng.
 */
package com.garravio.android.windandwave.constants;

import com.google.android.gms.maps.model.LatLng;

public class MapConstants {
    public static final int DEFAULT_ZOOM = 15;
    public static final LatLng DEFAULT_LOCATION = new LatLng(42.697678, 23.321861);
}
