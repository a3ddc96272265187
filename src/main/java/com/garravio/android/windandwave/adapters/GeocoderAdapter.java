/*
 * Shows a list of Address results in a RecyclerView, with the feature name as the title and the
 * formatted address as the subtitle. Each row's holder binds its views with ButterKnife and
 * handles taps. clear and isEmpty let the owner reset or test the list.
 */
package com.garravio.android.windandwave.adapters;

import android.app.Activity;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.GeocoderConfirmPlaceActivity;
import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.utils.Util;

import java.util.List;

/**
 * Lists geocoder results. Tapping a row opens the confirm-place screen for a result, with request
 * code CONFIRM_PLACE.
 */
public class GeocoderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both for inflating rows and for starting the confirm screen, so the result returns to
     * this activity.
     */
    private Activity mActivity;
    private List<Address> mAddresses;
    private LayoutInflater mInflater;

    public GeocoderAdapter(Activity activity, List<Address> addresses) {
        mActivity = activity;
        // The caller's list is stored as given, so clear empties the caller's own list too.
        mAddresses = addresses;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_place_prediction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder hldr = (Holder) holder;
        Address address = mAddresses.get(position);

        String name = address.getFeatureName();
        // A null feature name shows an empty title instead of the text "null".
        hldr.tvTitle.setText(name != null ? name : "");
        hldr.tvSubtitle.setText(Util.addressToString(address));
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list, even though clear and isEmpty accept null.
        return mAddresses.size();
    }

    public void clear(boolean notifyDataSetChanged) {
        if(mAddresses != null) {
            mAddresses.clear();

            // When false, the caller must notify the adapter itself, or the RecyclerView keeps
            // showing rows that are no longer in the list.
            if(notifyDataSetChanged) {
                notifyDataSetChanged();
            }
        }
    }

    public boolean isEmpty() {
        return Util.isListEmpty(mAddresses);
    }

    public class Holder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.tv_item_places_prediction_title) TextView tvTitle;
        @BindView(R.id.tv_item_places_prediction_subtitle) TextView tvSubtitle;
        
        public Holder(View itemView) {
            super(itemView);
            
            // Views must be bound before the holder is used in onBindViewHolder.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose list was just cleared has no position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mActivity.startActivityForResult(GeocoderConfirmPlaceActivity.getIntent(mActivity, mAddresses.get(getAdapterPosition())), RequestCodes.CONFIRM_PLACE);
                    }
                }
            });
        }
    }
}
