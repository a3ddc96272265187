// Stand-in for Play services Maps UiSettings (not served).
package com.google.android.gms.maps;

public class UiSettings {

    private boolean mZoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
