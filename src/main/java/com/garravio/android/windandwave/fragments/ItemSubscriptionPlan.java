/*
 * Shows one subscription plan, with its name, price and background, and passes the plan's SKU id
 * to a listener when buy is pressed. The plan travels in the fragment arguments as JSON through
 * Gson, so it survives recreation, and onCreateView decodes it before filling the views. The
 * listener is set separately and is not kept in the arguments, so a recreated fragment has none
 * until it is set again, and taps then do nothing.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.adapters.PlansAdapter;
import com.garravio.android.windandwave.models.PlanEntity;
import com.google.gson.Gson;

@Deprecated
@SuppressWarnings("ALL")
public class ItemSubscriptionPlan extends Fragment {

    /**
     * Argument key under which getInstance stores the plan as JSON.
     */
    private static final String BUNDLE_SUBSCRIPTION_ENTITY = "subscription_entity";

    @BindView(R.id.ll_item_subscription_plan_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_item_subscription_plan_name)
    TextView tvName;
    @BindView(R.id.tv_item_subscription_plan_price)
    TextView tvPrice;
    @BindView(R.id.btn_item_subscription_plan_buy)
    Button btnBuy;

    /**
     * Decoded from the arguments on each onCreateView.
     */
    private PlanEntity mSubscriptionEntity;
    private PlansAdapter.OnUpgradeClickListener mOnUpgradeClickListener;

    // ============================================================================/
    // Constructors
    // ============================================================================/

    public static ItemSubscriptionPlan getInstance(PlanEntity entity) {
        ItemSubscriptionPlan fragment = new ItemSubscriptionPlan();
        Bundle args = new Bundle();
        // Serialized with Gson so the plan fits in a Bundle as a string.
        args.putString(BUNDLE_SUBSCRIPTION_ENTITY, new Gson().toJson(entity));
        fragment.setArguments(args);
        return fragment;
    }

    // ============================================================================/
    // Lifecycle
    // ============================================================================/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_subscription_plan, container, false);
        ButterKnife.bind(this, view);

        // The entity must be decoded first, because setupUI reads it.
        initExtra();
        setupUI();

        return view;
    }

    // ============================================================================/
    // Private
    // ============================================================================/

    private void initExtra() {
        // Expects the arguments set by getInstance.
        mSubscriptionEntity = new Gson().fromJson(getArguments().getString(BUNDLE_SUBSCRIPTION_ENTITY), PlanEntity.class);
    }

    private void setupUI() {
        tvName.setText(mSubscriptionEntity.getName());
        tvPrice.setText(mSubscriptionEntity.getPrice());

        // The plan supplies the drawable resource used as the container background.
        llContainer.setBackgroundResource(mSubscriptionEntity.getBgResDrawable());

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap is ignored.
                if (mOnUpgradeClickListener != null) {
                    mOnUpgradeClickListener.onUpgradeClick(mSubscriptionEntity.getSkuId());
                }
            }
        });
    }

    // ============================================================================/
    // Listener
    // ============================================================================/

    public void setOnUpgradeClickListener(PlansAdapter.OnUpgradeClickListener onUpgradeClickListener) {
        // The click handler reads this field at tap time, so it can be set before or after the
        // view is created.
        mOnUpgradeClickListener = onUpgradeClickListener;
    }

}
