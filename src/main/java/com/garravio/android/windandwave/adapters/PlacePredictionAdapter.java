/*
 * Shows place predictions in a RecyclerView, one row per list item, with a title and a subtitle.
 * Each row view is inflated once and bound to a Holder, whose fields are then filled from the
 * prediction at that position. A row's click asks the hosting activity to start the confirmation
 * screen for that prediction under RequestCodes.CONFIRM_PLACE.
 */
package com.garravio.android.windandwave.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.ConfirmPlaceActivity;
import com.garravio.android.windandwave.constants.RequestCodes;
import com.garravio.android.windandwave.models.PlacePrediction;

import java.util.List;

/**
 * This adapter displays the Place Prediction Items. Clicking an
 * item opens the place confirmation screen for that prediction.
 *
 */
@Deprecated
public class PlacePredictionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Populated while initializing the object
    private LayoutInflater mInflater;
    /**
     * This must be an Activity rather than a plain Context, because rows start the confirmation
     * screen for a result.
     */
    private Activity mActivity;

    // Populated while updating the list
    private List<PlacePrediction> mPreds;

    public PlacePredictionAdapter(Activity activity, List<PlacePrediction> preds){
        mActivity   = activity;
        // The list is kept by reference, not copied. The row count follows the caller's list, and
        // the caller must notify the adapter after changing it.
        mPreds      = preds;

        mInflater   = LayoutInflater.from(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new Holder(mInflater.inflate(R.layout.item_place_prediction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates Holder instances.
        Holder hldr = (Holder) holder;
        PlacePrediction pred = mPreds.get(position);

        hldr.tvTitle.setText(pred.getTitle());
        hldr.tvSubtitle.setText(pred.getSubtitle());
    }

    @Override
    public int getItemCount() {
        return mPreds.size();
    }

    public class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_item_places_prediction_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_places_prediction_subtitle)
        TextView tvSubtitle;

        public Holder(View itemView) {
            super(itemView);
            // Fills tvTitle and tvSubtitle here, before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);

            // The listener reads getAdapterPosition at click time rather than capturing a
            // position, so it follows later changes to the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is delivered to mActivity's onActivityResult.
                    mActivity.startActivityForResult(ConfirmPlaceActivity.getIntent(mActivity, mPreds.get(getAdapterPosition())), RequestCodes.CONFIRM_PLACE);
                }
            });
        }
    }
}
