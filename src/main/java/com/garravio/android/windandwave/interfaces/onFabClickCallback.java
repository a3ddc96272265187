/*
 * Callback with a single method, fired when the add-place floating action button is pressed.
 */
package com.garravio.android.windandwave.interfaces;

public interface onFabClickCallback {
    void onFabAddPlaceClicked();
}
