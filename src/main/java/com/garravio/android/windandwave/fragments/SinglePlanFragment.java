/*
 * Shows one subscription plan as a card and passes the plan's SKU to the host when the buy button
 * is pressed. The plan travels as a JSON string in the fragment arguments and is parsed with Gson
 * once the activity exists. It then fills the bound views: discount label, price, period,
 * background, benefit rows and buy-button text color. onCreateView must bind the views before
 * onActivityCreated reads them, and the host must implement OnUpgradeClickListener.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.interfaces.OnUpgradeClickListener;
import com.garravio.android.windandwave.models.PlanEntity;
import com.garravio.android.windandwave.ui.BenefitTextView;
import com.garravio.android.windandwave.utils.CompatibilityUtil;
import com.garravio.android.windandwave.utils.Util;
import com.google.gson.Gson;

@Deprecated
public class SinglePlanFragment extends Fragment implements View.OnClickListener {

	public static final String BASIC_TAG = SinglePlanFragment.class.getName();
	/**
	 * Argument key for the plan serialized as JSON by the caller of getInstance.
	 */
	public static final String BUNDLE_PLAN_ENTITY = "plan_entity";

	/**
	 * Assigned by ButterKnife.bind in onCreateView through SinglePlanFragment_ViewBinding. The
	 * fields are package-private so that class can set and clear them.
	 */
	@BindView(R.id.cv_item_subscription) CardView cv;
	@BindView(R.id.tv_item_subscription_label) TextView tvLabel;
	@BindView(R.id.tv_item_subscription_price) TextView tvPrice;
	@BindView(R.id.tv_item_subscription_period) TextView tvPeriod;
	@BindView(R.id.ll_item_subscribtion_benefits_container) LinearLayout llBenefitsContainer;
	@BindView(R.id.btn_item_subscription_buy) Button btnBuy;
	@BindView(R.id.ll_item_subscription_holder) LinearLayout llContainer;
	@BindView(R.id.ll_item_subscription_price_holder) LinearLayout llPriceHolder;

	private OnUpgradeClickListener mUpgradeListener;
	private PlanEntity mPlanEntity;

	/**
	 * Stores the JSON unparsed; parsing waits for initArgs, so the string is only read once the
	 * activity has been created.
	 */
	public static SinglePlanFragment getInstance(String planEntityAsJson) {
		SinglePlanFragment singlePlanFragment = new SinglePlanFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_PLAN_ENTITY, planEntityAsJson);
		singlePlanFragment.setArguments(bundle);
		return singlePlanFragment;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_single_subscription, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initArgs();
		initListeners();
		setupUi();
	}

	/**
	 * Rethrows a failed cast with a message naming the host and the required interface, so a wrong
	 * host fails at attach time, not at the first click.
	 */
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mUpgradeListener = (OnUpgradeClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					                             + " must implement " + OnUpgradeClickListener.class.getName());
		}
	}

	private void initArgs() {
		// Runs before setupUi and before any click, since both read mPlanEntity.
		mPlanEntity = new Gson().fromJson(getArguments().getString(BUNDLE_PLAN_ENTITY), PlanEntity.class);
	}

	private void initListeners() {
		btnBuy.setOnClickListener(this);
	}

	private void setupUi() {
		// setPreventCornerOverlap to proper render the cardview in <= KitKat
		if (!CompatibilityUtil.hasLollipopApi()) {
			cv.setPreventCornerOverlap(false);
		}

		// label's visibility
		if (Util.isStringNotNull(mPlanEntity.getDiscount())) {
			tvLabel.setText(mPlanEntity.getDiscount());
			tvLabel.setBackgroundResource(mPlanEntity.getBgResDrawable());
			tvLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so cards with and without a
			// discount keep the same layout.
			tvLabel.setVisibility(View.INVISIBLE);
		}

		// price text
		tvPrice.setText(mPlanEntity.getPrice());

		// background
		llContainer.setBackgroundResource(mPlanEntity.getBgResDrawable());

		// benefits
		llBenefitsContainer.setVisibility(mPlanEntity.getBenefits() == null ? View.INVISIBLE : View.VISIBLE);
		// Rows are appended to whatever the container already holds; each row also receives the
		// plan enum.
		if (mPlanEntity.getBenefits() != null) {
			for (String benefit : mPlanEntity.getBenefits()) {
				BenefitTextView tvBenefit = new BenefitTextView(getActivity());
				tvBenefit.setText(benefit);
				tvBenefit.setPlan(mPlanEntity.getPlanEnum());
				llBenefitsContainer.addView(tvBenefit);
			}
		}

		// payment button
		setButtonTextColor();

		// payment period
		tvPeriod.setText(mPlanEntity.getPaymentPeriod());
	}

	/**
	 * Picks the buy-button text color by plan: the three listed plans get their own color
	 * resources, and any other plan falls back to textPrimary. getPlanEnum must not return null,
	 * because switching on a null enum throws a NullPointerException.
	 */
	private void setButtonTextColor() {
		switch (mPlanEntity.getPlanEnum()) {
			case ONE_MONTH_SUB_2017_FEB:
				btnBuy.setTextColor(getActivity().getResources().getColor(R.color.bg_one_month));
				break;
			case THREE_MONTHS_PRODUCT_2017_FEB:
				btnBuy.setTextColor(getActivity().getResources().getColor(R.color.bg_three_months));
				break;
			case SIX_MONTHS_PRODUCT_2017_FEB:
				btnBuy.setTextColor(getActivity().getResources().getColor(R.color.bg_six_months));
				break;
			default:
				btnBuy.setTextColor(getActivity().getResources().getColor(R.color.textPrimary));
				break;
		}
	}

	/**
	 * Only the buy button is registered with this listener; its click sends the plan's SKU id when
	 * a listener is present.
	 */
	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_item_subscription_buy:
				if (mUpgradeListener != null){
					mUpgradeListener.onUpgradeClick(mPlanEntity.getSkuId());
				}
				break;
		}
	}
}
