package com.garravio.android.windandwave.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.abstracts.AActivity;
import com.garravio.android.windandwave.constants.MapConstants;
import com.garravio.android.windandwave.models.Place;
import com.garravio.android.windandwave.utils.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.parceler.Parcels;

/**
 * Shows one geocoder address on a map. Confirming returns an unsaved Place, wrapped with Parceler
 * under EXTRA_PLACE.
 */
public class GeocoderConfirmPlaceActivity extends AActivity implements OnMapReadyCallback, View.OnClickListener {

    public static final String BASIC_TAG = GeocoderConfirmPlaceActivity.class.getName();
    public static final String EXTRA_PLACE = "place";
    private static final String KEY_ADDRESS = "address";

    private Address mAddress;

    public static Intent getIntent(Activity activity, Address address) {
        Intent intent = new Intent(activity, GeocoderConfirmPlaceActivity.class);
        intent.putExtra(KEY_ADDRESS, address);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geocoder_confirm_place);

        mAddress = getIntent().getParcelableExtra(KEY_ADDRESS);

        ((TextView) findViewById(R.id.tv_activity_geocoder_confirm_place_address)).setText(Util.addressToString(mAddress));
        findViewById(R.id.btn_activity_geocoder_confirm_place_confirm).setOnClickListener(this);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map_activity_geocoder_confirm_place)).getMapAsync(this);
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng latLng = new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(getPlaceName())
                .snippet(Util.addressToString(mAddress)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MapConstants.DEFAULT_ZOOM));
    }

    @Override
    public void onClick(View v) {
        logConfirmAddress(mAddress, true);

        Place place = new Place();
        place.setName(getPlaceName());
        place.setLat(mAddress.getLatitude());
        place.setLon(mAddress.getLongitude());

        Intent data = new Intent();
        data.putExtra(EXTRA_PLACE, Parcels.wrap(place));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Feature name, as GeocoderAdapter titles the row, else locality, else the first address line.
     */
    private String getPlaceName() {
        String name = mAddress.getFeatureName();
        if (name == null) name = mAddress.getLocality();
        if (name == null && mAddress.getMaxAddressLineIndex() >= 0) name = mAddress.getAddressLine(0);
        return name;
    }
}
