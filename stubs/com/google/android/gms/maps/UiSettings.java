// Stand-in for Play services Maps UiSettings (not served): the GoogleMap stand-in shows no controls.
package com.google.android.gms.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
