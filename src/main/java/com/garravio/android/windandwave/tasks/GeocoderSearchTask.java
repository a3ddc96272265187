/*
 * Background task that runs one Android Geocoder lookup, either forward from a place name or
 * reverse from coordinates, limited to a maximum result count. Each public constructor picks its
 * mode by setting mByName and delegates to the private constructor for context, locale, limit and
 * callback, so each instance performs just the lookup it was built for.
 */
package com.garravio.android.windandwave.tasks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderSearchTask extends SimpleTask<Void, List<Address>> {
    private double mLatitude;
    private double mLongitude;
    private String mLocationName;
    /**
     * True for the name constructor, false for the coordinate one; doInBackground reads only the
     * fields of the chosen mode.
     */
    private boolean mByName;
    private Context mContext;
    private Locale mLocale;
    private int mMaxResults;

    private GeocoderSearchTask(Context context,
                               Locale locale,
                               int maxResults,
                               SimpleTask.SimpleCallback<List<Address>> simpleCallback) {
        super(simpleCallback);
        mContext = context;
        mLocale = locale;
        mMaxResults = maxResults;
    }

    public GeocoderSearchTask(Context context,
                              Locale locale,
                              String locationName,
                              int maxResults,
                              SimpleCallback<List<Address>> simpleCallback) {
        this(context,
                locale,
                maxResults,
                simpleCallback);

        mLocationName = locationName;
        mByName = true;
    }

    public GeocoderSearchTask(Context context,
                              Locale locale,
                              double latitude,
                              double longitude,
                              int maxResults,
                              SimpleCallback<List<Address>> simpleCallback) {
        this(context,
                locale,
                maxResults,
                simpleCallback);

        mLatitude = latitude;
        mLongitude = longitude;
        mByName = false;
    }

    @Override
    protected List<Address> doInBackground(Void... params) {
        List<Address> addressList = null;
        try {
            // The locale given here shapes the language of the returned addresses.
            Geocoder gcd = new Geocoder(mContext, mLocale);
            if (mByName) {
                addressList = gcd.getFromLocationName(mLocationName, mMaxResults);
            }
            else {
                addressList = gcd.getFromLocation(mLatitude, mLongitude, mMaxResults);
            }

        } catch (IOException e) {
            // An IOException from the lookup is logged and the method returns null; other
            // exceptions are not caught here.
            e.printStackTrace();
        }

        return addressList;
    }
}
