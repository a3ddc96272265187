/*
 * Shows plan entities in a RecyclerView, one inflated item per plan, and reports the SKU id of the
 * plan whose buy button was tapped. setData fills mData, onBindViewHolder reads it by position to
 * set name, price, backgrounds and benefit rows, and each PlanViewHolder reads the same list by
 * adapter position when its button is clicked. The listener given to the constructor receives
 * those taps; when it is null, taps do nothing.
 */
package com.garravio.android.windandwave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.models.PlanEntity;
import com.garravio.android.windandwave.ui.BenefitTextView;
import com.garravio.android.windandwave.utils.Util;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlanViewHolder> {
    /**
     * The adapter's own list; setData replaces its contents rather than the reference, so binds
     * and clicks always read the latest plans.
     */
    private List<PlanEntity> mData = new ArrayList<>();
    private Context mContext;
    private OnUpgradeClickListener mOnUpgradeClickListener;

    public PlansAdapter(Context context, OnUpgradeClickListener onUpgradeClickListener) {
        this.mContext = context;
        this.mOnUpgradeClickListener = onUpgradeClickListener;
    }

    public void setData(List<PlanEntity> data) {
        // A list that Util.isListNotEmpty rejects leaves the old plans in place and skips the
        // refresh; otherwise the plans are copied into mData and every row is rebound.
        if (Util.isListNotEmpty(data)) {
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the item take layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscription, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        PlanEntity plan = mData.get(position);
        holder.tvName.setText(plan.getName());
        // The plan's drawable goes on both the name label and the whole item container below, so
        // both share one background.
        holder.tvName.setBackgroundResource(plan.getBgResDrawable());
        holder.tvPrice.setText(plan.getPrice());
        holder.llContainer.setBackgroundResource(plan.getBgResDrawable());
        // Adds five rows labelled "Benefit: 0" through "Benefit: 4", each given this entity's plan
        // enum, in place of those of the row's earlier binding.
        holder.llBenefitsContainer.removeAllViews();
        for (int i = 0; i < 5; i++) {
            BenefitTextView btv = new BenefitTextView(mContext);
            btv.setText("Benefit: " + i);
            btv.setPlan(plan.getPlanEnum());
            holder.llBenefitsContainer.addView(btv);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_item_subscription_label)
        TextView tvName;
        @BindView(R.id.tv_item_subscription_price)
        TextView tvPrice;
        @BindView(R.id.tv_item_subscription_period)
        TextView tvPeriod;
        @BindView(R.id.ll_item_subscribtion_benefits_container)
        LinearLayout llBenefitsContainer;
        @BindView(R.id.btn_item_subscription_buy)
        Button btnBuy;
        @BindView(R.id.ll_item_subscription_holder)
        LinearLayout llContainer;

        public PlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the buy button gets this holder as its click listener, so onClick receives just
            // that id.
            btnBuy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_item_subscription_buy:
                    if (mOnUpgradeClickListener != null) {
                        // The position is read at tap time rather than bind time, so the SKU
                        // matches the row's current index in mData even after items have moved.
                        mOnUpgradeClickListener.onUpgradeClick(mData.get(getAdapterPosition()).getSkuId());
                    }
                    break;
            }
        }
    }

    public interface OnUpgradeClickListener {
        void onUpgradeClick(String skuId);
    }
}
