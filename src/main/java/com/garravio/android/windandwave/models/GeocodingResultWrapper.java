/*
 * Wraps a Google Maps GeocodingResult, exposing its coordinates and building a short address line
 * from its address components. The constructor copies geometry.location into mLatLng.
 * getFormattedAddress scans the components, fills country and locality as side effects, and
 * returns the country, first-level region and most precise place name joined by commas. Country
 * and locality stay null until that method runs or their setters are called, and mState changes
 * only through setState.
 */
package com.garravio.android.windandwave.models;

import com.garravio.android.windandwave.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.model.AddressComponent;
import com.google.maps.model.AddressComponentType;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;

public class GeocodingResultWrapper {

    private final GeocodingResult mGeocodeResult;

    private String mCountry;
    private String mLocality;
    private String mState;

    private LatLng mLatLng;

    public GeocodingResultWrapper(GeocodingResult geocodeResult) {
        mGeocodeResult = geocodeResult;
        // Reads geometry.location at once, so the result and its geometry must be non-null.
        initLatLng();
    }

    private void initLatLng() {
        mLatLng = mGeocodeResult.geometry.location;
    }

    public double getLatitude() {
        return mLatLng.lat;
    }

    public double getLongitude() {
        return mLatLng.lng;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getLocality() {
        return mLocality;
    }

    public void setLocality(String mLocality) {
        this.mLocality = mLocality;
    }

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    public String getFormattedAddress() {
        // parse to format address
        String[] formattedAddress = new String[7];
        for (AddressComponent addressComp : mGeocodeResult.addressComponents) {
            // A component with several types can fill several slots, and a later component of the
            // same type overwrites an earlier one.
            for (AddressComponentType type : addressComp.types) {
                if (type.equals(AddressComponentType.LOCALITY)) {
                    mLocality = addressComp.shortName;
                    formattedAddress[6] = mLocality;
                } else if (type.equals(AddressComponentType.COUNTRY)) {
                    mCountry = addressComp.shortName;
                    formattedAddress[0] = mCountry;
                } else if (type.equals(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_1)) {
                    formattedAddress[1] = addressComp.shortName;
                } else if (type.equals(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_2)) {
                    formattedAddress[2] = addressComp.shortName;
                } else if (type.equals(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_3)) {
                    formattedAddress[3] = addressComp.shortName;
                } else if (type.equals(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_4)) {
                    formattedAddress[4] = addressComp.shortName;
                } else if (type.equals(AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_5)) {
                    formattedAddress[5] = addressComp.shortName;
                }
            }
        }

        // Example: components FR (country), IDF (level 1), a level-2 area and Paris (locality)
        // give "FR, IDF, Paris". With no components the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (formattedAddress[0] != null)
            sb.append(formattedAddress[0]);
        if (formattedAddress[1] != null)
            sb.append(", ").append(formattedAddress[1]);
        // take the most precise city (highest number)
        if (formattedAddress[6] != null) {
            sb.append(", ").append(formattedAddress[6]);
            mLocality = formattedAddress[6];
        } else if (formattedAddress[5] != null) {
            sb.append(", ").append(formattedAddress[5]);
            mLocality = formattedAddress[5];
        } else if (formattedAddress[4] != null) {
            sb.append(", ").append(formattedAddress[4]);
            mLocality = formattedAddress[4];
        } else if (formattedAddress[3] != null) {
            sb.append(", ").append(formattedAddress[3]);
            mLocality = formattedAddress[3];
        } else if (formattedAddress[2] != null) {
            sb.append(", ").append(formattedAddress[2]);
            mLocality = formattedAddress[2];
        }

        // Log all data
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        LogUtil.log("SearchMapActivity", gson.toJson(mGeocodeResult));

        return sb.toString();
    }
}
