// Stand-in for Play services Maps CameraUpdate (not served): the GoogleMap stand-in has no camera.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
