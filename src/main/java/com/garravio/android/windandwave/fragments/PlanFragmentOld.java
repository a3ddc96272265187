/*
 * Shows the subscription plans screen, using a BillingProcessor borrowed from the host activity,
 * and decides whether to show the plans, a progress bar, an empty message or an "already premium"
 * panel. onActivityCreated checks that in-app billing is available, then checks a locally stored
 * premium flag, then asks the billing processor which subscriptions are owned. If none matches a
 * premium SKU, setupPlansData fetches store listings for one subscription and two one-time
 * products and builds PlanEntity objects for the inner PlansAdapter. The billing callbacks and
 * showView share the bound views, so every state change goes through showView.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.interfaces.IGotBillingProcessor;
import com.garravio.android.windandwave.models.PlanEntity;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.google.gson.Gson;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a Screen indicating the product subscription plans to the user.
 */
@Deprecated
public class PlanFragmentOld extends Fragment implements BillingProcessor.IBillingHandler,
        ViewPager.OnPageChangeListener {
    /**
     * Argument key under which getInstance stores the starting pager position and initArgs reads
     * it back.
     */
    private static final String BUNDLE_VIEWPAGER_POSITION = "viewpager_position";

    /**
     * Screen states passed to showView; each one except SHOW_PLANS turns on exactly one of the
     * bound views.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_PLANS = 2;
    private static final int SHOW_EMPTY = 3;
    private static final int SHOW_ALREADY_PREMIUM = 4;

    /**
     * Prefix joined with a method name by Util.stringsToPath to form log tags.
     */
    public static final String BASIC_TAG = PlanFragmentOld.class.getName();

    @BindView(R.id.pv_fragment_plan)
    ProgressView pv;
    @BindView(R.id.tv_fragment_plan_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_fragment_already_plan_premium)
    LinearLayout llAlreadyPremium;

    /**
     * Obtained from the host activity in initVariables rather than created here, so its
     * initialization state and callbacks belong to the activity's instance.
     */
    private BillingProcessor mBp;
    private PlansAdapter mPlansAdapter;
    private IGotBillingProcessor mGotBilling;

    /**
     * Seeded from the arguments and later updated by onPageSelected; read back by callers through
     * getCurrentViewPagerPosition.
     */
    private int mCurrViewPagerPosition;

    /**
     * Creates the fragment with its pager position in the arguments Bundle, which initArgs relies
     * on being present.
     */
    public static PlanFragmentOld getInstance(int currViewPagerPosition) {
        PlanFragmentOld instance = new PlanFragmentOld();

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_VIEWPAGER_POSITION, currViewPagerPosition);
        instance.setArguments(bundle);

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement IGotBillingProcessor;
        // mGotBilling is needed later by initVariables.
        mGotBilling = (IGotBillingProcessor) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initArgs();

        // When billing is unavailable, mBp is never assigned, so every later path that reads mBp
        // must stay inside this branch.
        if (BillingProcessor.isIabServiceAvailable(getActivity())) {
            initVariables();
            initListeners();
            setupUI();

            // The local flag is checked first, so a stored premium status skips the billing query
            // entirely.
            if (PlanUtils.isPurchasedProductPremium(getActivity())) {
                /*
                if internal database has already been marked that status as premium
                then hide payment option (Buy vs Already purchased)
                */
                showView(SHOW_ALREADY_PREMIUM);
            } else {
                // If the shared processor finished initializing before this fragment was created,
                // its onBillingInitialized callback has already fired, so it is invoked here by
                // hand.
                if (mBp.isInitialized()) {
                    // billing is already initialized, so check owned subscriptions right away
                    onBillingInitialized();
                } else {
                    setupPlansData();
                }
            }
        } else {
            Util.showLongNotification(getActivity(),
                    getString(R.string.toast_in_app_billing_not_available));
            showView(SHOW_EMPTY);
        }
    }

    private void initArgs() {
        // Defaults to page 0 if the key is absent.
        mCurrViewPagerPosition = getArguments().getInt(BUNDLE_VIEWPAGER_POSITION, 0);
    }

    private void initVariables() {
        mBp = mGotBilling.getBilling();
    }

    private void initListeners() {

    }

    private void setupUI() {

    }

    /**
     * SHOW_PLANS matches none of the three conditions, so it hides the progress bar, the empty
     * text and the premium panel together, leaving the rest of the layout visible.
     */
    private void showView(int view) {
        pv.setVisibility(view == SHOW_PROGRESS ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(view == SHOW_EMPTY ? View.VISIBLE : View.GONE);
        llAlreadyPremium.setVisibility(view == SHOW_ALREADY_PREMIUM ? View.VISIBLE : View.GONE);
    }

    /**
     * Only switches to the progress state; it does not start a purchase.
     */
    public void requestSubscription() {
        showView(SHOW_PROGRESS);
    }

    /*
    from the library:
    called when billing successfully initialized and you can use billing features
    */
    @Override
    public void onBillingInitialized() {
        LogUtil.log(Util.stringsToPath(BASIC_TAG, "onBillingInitialized"), "Billing is ready");

        // decide whether to display subscription plan to the user or not
        List<String> ownedSubscriptions = mBp.listOwnedSubscriptions();
        // Stops at the first owned subscription matching either premium SKU; an empty list falls
        // through to setupPlansData.
        for (String subscriptionId : ownedSubscriptions) {
            if (subscriptionId.equals(PlanEnum.BREEZE.getSkuId())
                    || subscriptionId.equals(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId())) {
                showView(SHOW_ALREADY_PREMIUM);
                return;
            }
        }

        /*
        no success from any of the subscriptions, continue to proccess
        with normal way through display the plans
        */
        setupPlansData();
    }

    /*
    from the library:
    called when some error occurred. See Constants class for more details
    */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Any billing error, whatever its code, hides the progress, empty and premium views.
        showView(SHOW_PLANS);
    }

    /*
    from the library:
    called when purchase history was restored and the list of all owned PRODUCT IDs
    was loaded from Google Play
    */
    @Override
    public void onPurchaseHistoryRestored() {
        String TAG = Util.stringsToPath(BASIC_TAG, "onPurchaseHistoryRestored");
        LogUtil.log(TAG, "Called");

        // decide whether to display subscription plan to the user or not
        List<String> ownedSubscriptions = mBp.listOwnedSubscriptions();
        // Same decision as onBillingInitialized, but every owned subscription id is logged until a
        // premium one is found.
        for (String subscriptionId : ownedSubscriptions) {
            LogUtil.log(TAG, String.format("Owned subscription: %s", subscriptionId));

            if (subscriptionId.equals(PlanEnum.BREEZE.getSkuId())
                    || subscriptionId.equals(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId())) {
                showView(SHOW_ALREADY_PREMIUM);
                return;
            }
        }

        /*
        no success from any of the subscriptions, continue to proccess
        with normal way through display the plans
        */
        setupPlansData();
    }

    /*
    from the library:
    called when requested PRODUCT ID was successfully purchased
    */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any successful purchase switches to the premium panel, whichever product id was bought.
        showView(SHOW_ALREADY_PREMIUM);
    }

    /**
     * The monthly plan is fetched as a subscription listing and the three- and six-month plans as
     * one-time purchase listings; all three must come back or nothing is shown.
     */
    private void setupPlansData() {
        // get product listing from Google Play
        SkuDetails skuOneMonth = mBp.getSubscriptionListingDetails(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId());
        SkuDetails skuThreeMonths = mBp.getPurchaseListingDetails(PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB.getSkuId());
        SkuDetails sku6Months = mBp.getPurchaseListingDetails(PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB.getSkuId());

        // A null result for any one SKU makes the whole screen show the empty state instead of a
        // partial list.
        if (skuOneMonth == null || skuThreeMonths == null || sku6Months == null) {
            Util.showLongNotification(getActivity(), getString(R.string.error_general));
            showView(SHOW_EMPTY);
        } else {
            // The non-greedy regex strips each parenthesised part of a store title, e.g. "Pro
            // (App)" becomes "Pro " and "A (x) B (y)" becomes "A  B ", leaving the surrounding
            // spaces in place.
            Resources res = getResources();
            // List order is the pager page order: monthly first, then three months, then six
            // months.
            List<PlanEntity> planEntityList = new ArrayList<>();

            // sku for subscription provided by Google Play : ONE_MONTH_SUB_2017_FEB
            PlanEntity entityOneMonth = new PlanEntity(PlanEnum.ONE_MONTH_SUB_2017_FEB,
                    PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId(),
                    getBackgroundResId(PlanEnum.ONE_MONTH_SUB_2017_FEB),
                    skuOneMonth.priceText,
                    // remove everything inside parentheses ()
                    skuOneMonth.title.replaceAll("\\((.*?)\\)", ""),
                    // 1 month subscription does not have discount
                    null,
                    res.getStringArray(R.array.benefits_one_month_sub),
                    getString(R.string.tv_buy_subscription_per_month));
            planEntityList.add(entityOneMonth);

            // sku for in-app purchase provided by Google Play : THREE_MONTHS_PRODUCT_2017_FEB
            PlanEntity entityThreeMonth = new PlanEntity(PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB,
                    PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB.getSkuId(),
                    getBackgroundResId(PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB),
                    skuThreeMonths.priceText,
                    // remove everything inside parentheses ()
                    skuThreeMonths.title.replaceAll("\\((.*?)\\)", ""),
                    String.format("-%s%%", PlanUtils.getDiscountPercent(
                            3.0 * skuOneMonth.priceValue, skuThreeMonths.priceValue)),
                    res.getStringArray(R.array.benefits_three_months_product),
                    getString(R.string.tv_buy_subscription_3_months));
            // The three- and six-month discount labels compare against the monthly price
            // multiplied by the period length, e.g. a monthly priceValue of 5.0 gives baselines of
            // 15.0 and 30.0, each passed with the product's own priceValue to
            // PlanUtils.getDiscountPercent and formatted as "-" + result + "%".
            planEntityList.add(entityThreeMonth);

            // sku for in-app purchase provided by Google Play : SIX_MONTHS_PRODUCT_2017_FEB
            PlanEntity entity6Months = new PlanEntity(PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB,
                    PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB.getSkuId(),
                    getBackgroundResId(PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB),
                    sku6Months.priceText,
                    // remove everything inside parentheses ()
                    sku6Months.title.replaceAll("\\((.*?)\\)", ""),
                    String.format("-%s%%", PlanUtils.getDiscountPercent(
                            6.0 * skuOneMonth.priceValue, sku6Months.priceValue)),
                    res.getStringArray(R.array.benefits_six_months_product),
                    getString(R.string.tv_buy_subscription_6_months));
            planEntityList.add(entity6Months);

            // Replacing the list triggers notifyDataSetChanged, so the pager rebuilds its pages
            // before the plans state is shown.
            mPlansAdapter.setPlansList(planEntityList);
            showView(SHOW_PLANS);
        }
    }

    private int getBackgroundResId(PlanEnum planEnum) {
        // Any plan not listed in the switch keeps 0, meaning no background resource.
        int backgroundResId = 0;

        switch (planEnum) {
            case ONE_MONTH_SUB_2017_FEB:
                backgroundResId = R.drawable.item_subscription_plan_gradient_blue;
                break;
            case THREE_MONTHS_PRODUCT_2017_FEB:
                backgroundResId = R.drawable.item_subscription_plan_gradient_green;
                break;
            case SIX_MONTHS_PRODUCT_2017_FEB:
                backgroundResId = R.drawable.item_subscription_plan_gradient_purple;
                break;
        }

        return backgroundResId;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // keep track of last selected viewpager position
        mCurrViewPagerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the argument value until a page-selected event replaces it.
     */
    public int getCurrentViewPagerPosition() {
        return mCurrViewPagerPosition;
    }

    /**
     * Pager adapter that turns each PlanEntity into its own SinglePlanFragment page.
     */
    public class PlansAdapter extends FragmentStatePagerAdapter {
        private List<PlanEntity> plansList;

        public PlansAdapter(List<PlanEntity> plansList) {
            // Uses the outer fragment's FragmentManager, so the adapter can only be built while
            // this fragment is attached.
            super(PlanFragmentOld.this.getFragmentManager());
            this.plansList = plansList;
        }

        public void setPlansList(List<PlanEntity> plansList) {
            this.plansList = plansList;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // The entity is passed to SinglePlanFragment as a Gson JSON string, so every
            // PlanEntity field must be serializable by Gson.
            return SinglePlanFragment.getInstance(new Gson().toJson(plansList.get(position)));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the adapter can be shown before any plans are
            // loaded.
            return plansList != null ? plansList.size() : 0;
        }
    }
}
