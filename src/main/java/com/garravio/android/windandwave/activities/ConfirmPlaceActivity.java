/*
 * A deprecated screen that shows a place prediction on a map. onCreate reads the prediction from
 * the intent, builds an auto-managed Google API client for the Places Geo Data API, and asks for
 * the map asynchronously. Two callbacks, onMapReady and onConnected, each call loadData. loadData
 * only proceeds once the map is set and the client is connected, so whichever callback arrives
 * second starts the place lookup. A successful lookup adds a marker, centres the camera on it and
 * hides the progress overlay. A connection failure shows an error and closes the screen.
 */
package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AActivity;
import com.garravio.android.windandwave.constants.MapConstants;
import com.garravio.android.windandwave.models.PlacePrediction;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import org.parceler.Parcels;

@Deprecated
public class ConfirmPlaceActivity extends AActivity implements
        OnMapReadyCallback,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    public static final String BASIC_TAG = ConfirmPlaceActivity.class.getName();
    /**
     * getIntent and initArguments share this key, so the extra is written and read under the same
     * name.
     */
    private static final String KEY_PLACE_PREDICTION = "place_prediction";

    // Data
    private PlacePrediction mPlacePrediction;

    // Google objects
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;

    // Views
    @BindView(R.id.fl_activity_confirm_place_progress)
    FrameLayout flProgress;

    /**
     * Wraps placePrediction with Parceler under KEY_PLACE_PREDICTION, which initArguments reads
     * back.
     */
    public static Intent getIntent(Context context, PlacePrediction placePrediction) {
        Intent intent = new Intent(context, ConfirmPlaceActivity.class);
        intent.putExtra(KEY_PLACE_PREDICTION, Parcels.wrap(placePrediction));
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_place);
        ButterKnife.bind(this);

        initArguments();
        initGoogleApiClient();

        loadMap();
    }

    @Override
    protected Activity getCurrentActivity() {
        return this;
    }

    @Override
    protected String getScreenName() {
        return BASIC_TAG;
    }

    @Override
    protected String getScreenClassOverride() {
        return BASIC_TAG;
    }

    /**
     * Init
     */

    private void initArguments() {
        // loadData later reads the prediction's id, so this must run before any lookup can start.
        mPlacePrediction = Parcels.unwrap(getIntent().getParcelableExtra(KEY_PLACE_PREDICTION));
    }

    private void initGoogleApiClient() {
        // enableAutoManage ties connect and disconnect to this activity's lifecycle, and sends
        // unresolved failures to onConnectionFailed through the second argument.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .build();
    }

    private void loadMap() {
        // The cast assumes the fragment with this id in the layout is a MapFragment.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
            .findFragmentById(R.id.map_activity_confirm_place);
        // onMapReady runs later, once the map is available.
        mapFragment.getMapAsync(this);
    }

    /**
     * OnConnectionFailedListener
     */

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        final String TAG = Util.stringsToPath(BASIC_TAG, "onConnectionFailed");
        LogUtil.log(Log.ERROR, TAG, connectionResult.getErrorMessage());
        // After the error message the activity finishes, so the screen closes instead of showing
        // an empty map.
        Util.showLongNotification(this, getString(R.string.error_general));
        finish();
    }

    /**
     * OnMapReadyCallback
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The camera moves to the default location first, so the map shows a set view while the
        // place is still loading.
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(MapConstants.DEFAULT_LOCATION, MapConstants.DEFAULT_ZOOM)
        );

        loadData();
    }

    /**
     * Load Data
     */

    private void loadData() {
        final String TAG = Util.stringsToPath(BASIC_TAG, "loadData");

        // This guard lets both callbacks call loadData safely: the first one to arrive returns,
        // and the second finds both the map and the connection ready.
        if (mMap != null && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LogUtil.log(TAG, "called");

            Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, mPlacePrediction.getId())
                    .setResultCallback(new ResultCallback<PlaceBuffer>() {
                        @Override
                        public void onResult(@NonNull PlaceBuffer places) {
                            // On failure only an error is shown and the progress overlay stays
                            // visible. On success with no results nothing changes on screen.
                            if (!places.getStatus().isSuccess()) {
                                Util.showLongNotification(ConfirmPlaceActivity.this, getString(R.string.error_general));
                            } else if (places.getCount() > 0) {
                                // Only the first place in the buffer is used; the name and address
                                // are copied out as strings before the buffer is released.
                                Place place = places.get(0);
                                mMap.addMarker(new MarkerOptions()
                                                .position(place.getLatLng())
                                                .title(place.getName().toString())
                                                .snippet(place.getAddress().toString()));
                                mMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
                                flProgress.setVisibility(View.GONE);
                            }
                            // The buffer is released on every path, after its data has been read,
                            // so its resources are freed whatever the result.
                            places.release();
                        }
                    });
        }
    }

    /**
     * Google ConnectionCallbacks
     */

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        loadData();
    }

    /**
     * Nothing is done when the connection is suspended; loadData runs only from onConnected and
     * onMapReady.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }
}
