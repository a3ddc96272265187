/*
 * Offers premium plans through Google Play in-app billing and starts a purchase. The host activity
 * must supply the BillingProcessor (IGotBillingProcessor) and the signed-in user (IGotUser). In
 * onActivityCreated the fragment shows the already-premium view or builds three Plan objects from
 * SKU listing details, storing each one as the tag of a period radio button. Two payment-type
 * buttons and three period buttons are made mutually exclusive by hand in onCheckedChanged, which
 * also enables the periods matching the payment type and updates the buy button text. Billing
 * callbacks switch between progress, plans, empty and already-premium views. The buy click
 * requires a non-anonymous user.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.activities.MainActivity;
import com.garravio.android.windandwave.interfaces.IGotBillingProcessor;
import com.garravio.android.windandwave.interfaces.IGotUser;
import com.garravio.android.windandwave.models.Plan;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.google.firebase.auth.FirebaseUser;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class PlanFragment extends Fragment implements BillingProcessor.IBillingHandler, CompoundButton.OnCheckedChangeListener {

    public static final String BASIC_TAG = PlanFragment.class.getName();

    /**
     * Passed to showView, which makes exactly one of the four content views visible.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_PLANS = 2;
    private static final int SHOW_EMPTY = 3;
    private static final int SHOW_ALREADY_PREMIUM = 4;

    // Vars
    private BillingProcessor mBp;
    /**
     * Both are taken from the host activity in onAttach, which must implement both interfaces or
     * the casts throw ClassCastException.
     */
    private IGotBillingProcessor mGotBilling;
    private IGotUser mGotUser;
    /**
     * The list order (plan 1, 2, 3) decides which period enablePeriods checks first and which
     * checked period setPrice and onBuyClick use.
     */
    private List<RadioButton> mPeriodRadioButtons;

    // UiElements
    @BindView(R.id.ll_fragment_already_plan_premium)
    LinearLayout llAlreadyPremium;
    @BindView(R.id.pv_fragment_plan)
    ProgressView pv;
    @BindView(R.id.tv_fragment_plan_empty)
    TextView tvEmpty;
    @BindView(R.id.sv_fragment_plan_content)
    ScrollView svContent;
    @BindView(R.id.rb_fragment_plan_payment_one_time)
    RadioButton rbPaymentOneTime;
    @BindView(R.id.rb_fragment_plan_payment_subscription)
    RadioButton rbPaymentSubscription;
    @BindView(R.id.rb_fragment_plan_plan_1)
    RadioButton rbPlan1;
    @BindView(R.id.rb_fragment_plan_plan_2)
    RadioButton rbPlan2;
    @BindView(R.id.rb_fragment_plan_plan_3)
    RadioButton rbPlan3;
    @BindView(R.id.btn_fragment_plan_buy)
    Button btnBuy;

    public static PlanFragment getInstance() {
        return new PlanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mGotBilling = (IGotBillingProcessor) activity;
        mGotUser = (IGotUser) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the billing service, mBp is never set and the listeners are never added; the
        // fragment only shows the empty view.
        if (BillingProcessor.isIabServiceAvailable(getActivity())) {
            initVariables();
            initListeners();
            setupUI();

            // PlanUtils reports a purchased premium product. Owned subscriptions are checked
            // separately in the billing callbacks.
            if (PlanUtils.isPurchasedProductPremium(getActivity())) {
                showView(SHOW_ALREADY_PREMIUM);
            } else if (mBp.isInitialized()) {
                // When the processor is already initialized, the same handler is called directly,
                // so owned subscriptions are checked before any plans are shown.
                onBillingInitialized();
            } else {
                setupPlansData();
            }
        } else {
            Util.showLongNotification(getActivity(), getString(R.string.toast_in_app_billing_not_available));
            showView(SHOW_EMPTY);
        }
    }

    private void initVariables() {
        // This is read after onAttach has stored mGotBilling.
        mBp = mGotBilling.getBilling();

        mPeriodRadioButtons = new ArrayList<>();
        mPeriodRadioButtons.add(rbPlan1);
        mPeriodRadioButtons.add(rbPlan2);
        mPeriodRadioButtons.add(rbPlan3);
    }

    private void initListeners() {
        rbPaymentOneTime.setOnCheckedChangeListener(this);
        rbPaymentSubscription.setOnCheckedChangeListener(this);
        rbPlan1.setOnCheckedChangeListener(this);
        rbPlan2.setOnCheckedChangeListener(this);
        rbPlan3.setOnCheckedChangeListener(this);
    }

    private void setupUI() {

    }

    /**
     * For example, showView(SHOW_PLANS) shows only the scroll view with the plan choices.
     */
    private void showView(int view) {
        pv.setVisibility(view == SHOW_PROGRESS ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(view == SHOW_EMPTY ? View.VISIBLE : View.GONE);
        svContent.setVisibility(view == SHOW_PLANS ? View.VISIBLE : View.GONE);
        llAlreadyPremium.setVisibility(view == SHOW_ALREADY_PREMIUM ? View.VISIBLE : View.GONE);
    }

    public void requestSubscription() {
        // Only switches to the progress view.
        showView(SHOW_PROGRESS);
    }

    @Override
    public void onBillingInitialized() {
        LogUtil.log(Util.stringsToPath(BASIC_TAG, "onBillingInitialized"), "Billing is ready");
        // Owning either the BREEZE or the one-month subscription SKU counts as premium and stops
        // before any plans are built.
        for (String sku : mBp.listOwnedSubscriptions()) {
            if (sku.equals(PlanEnum.BREEZE.getSkuId()) || sku.equals(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId())) {
                showView(SHOW_ALREADY_PREMIUM);
                return;
            }
        }

        setupPlansData();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Whatever the error code, the plan choices view is shown.
        showView(SHOW_PLANS);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any purchased product id switches to the already-premium view.
        showView(SHOW_ALREADY_PREMIUM);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        String TAG = Util.stringsToPath(BASIC_TAG, "onPurchaseHistoryRestored");
        LogUtil.log(TAG, "Called");
        // Each owned subscription is logged, then the same premium check as in
        // onBillingInitialized is applied.
        for (String sku : mBp.listOwnedSubscriptions()) {
            LogUtil.log(TAG, String.format("Owned subscription: %s", sku));
            if (sku.equals(PlanEnum.BREEZE.getSkuId()) || sku.equals(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId())) {
                showView(SHOW_ALREADY_PREMIUM);
                return;
            }
        }

        // If there are no owned subscriptions, we can proceed to load the product data
        setupPlansData();
    }

    private void setupPlansData() {
        // The one-month offer is read as a subscription listing and the longer ones as one-time
        // product listings. All three must be present, or the error notification and empty view
        // are shown.
        SkuDetails oneMonthSub = mBp.getSubscriptionListingDetails(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId());
        SkuDetails threeMonthsProduct = mBp.getPurchaseListingDetails(PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB.getSkuId());
        SkuDetails sixMonthsProduct = mBp.getPurchaseListingDetails(PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB.getSkuId());

        if (oneMonthSub != null && threeMonthsProduct != null && sixMonthsProduct != null) {
            // Build the plans and attach them to their radio buttons
            Plan onePlan = new Plan(
                    PlanEnum.ONE_MONTH_SUB_2017_FEB,
                    PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId(),
                    oneMonthSub.title.replaceAll("\\((.*?)\\)", ""),
                    oneMonthSub.priceValue,
                    oneMonthSub.priceText,
                    0,
                    0,
                    1,
                    getString(R.string.rb_fragment_plan_period_one_month),
                    true
            );
            // The period text goes on the button, and the Plan is kept as its tag for
            // enablePeriods, setPrice and onBuyClick.
            rbPlan1.setText(onePlan.getPeriodString());
            rbPlan1.setTag(onePlan);

            // The saving is three monthly prices minus the three-month price. For example, a 2.0
            // monthly price and a 5.0 three-month price give 6.0 - 5.0 = 1.0, and PlanUtils turns
            // 6.0 against 5.0 into the percent shown on the buy button.
            Plan threePlan = new Plan(
                    PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB,
                    PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB.getSkuId(),
                    threeMonthsProduct.title.replaceAll("\\((.*?)\\)", ""),
                    threeMonthsProduct.priceValue,
                    threeMonthsProduct.priceText,
                    (3 * oneMonthSub.priceValue) - threeMonthsProduct.priceValue,
                    PlanUtils.getDiscountPercent(3 * oneMonthSub.priceValue, threeMonthsProduct.priceValue),
                    3,
                    getString(R.string.rb_fragment_plan_period_three_months),
                    false
            );
            rbPlan2.setText(threePlan.getPeriodString());
            rbPlan2.setTag(threePlan);

            // Built the same way as the three-month plan but with six monthly prices, e.g. 6 × 2.0
            // = 12.0 against the six-month price.
            Plan sixPlan = new Plan(
                    PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB,
                    PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB.getSkuId(),
                    sixMonthsProduct.title.replaceAll("\\((.*?)\\)", ""),
                    sixMonthsProduct.priceValue,
                    sixMonthsProduct.priceText,
                    (6 * oneMonthSub.priceValue) - sixMonthsProduct.priceValue,
                    PlanUtils.getDiscountPercent(6 * oneMonthSub.priceValue, sixMonthsProduct.priceValue),
                    6,
                    getString(R.string.rb_fragment_plan_period_six_months),
                    false
            );
            rbPlan3.setText(sixPlan.getPeriodString());
            rbPlan3.setTag(sixPlan);

            // Set the default values
            rbPaymentSubscription.setChecked(true);

            // The tags are set before the payment type is checked above. When that call changes
            // the state, onCheckedChanged calls enablePeriods, which reads those tags to enable
            // and check a period.
            showView(SHOW_PLANS);
        } else {
            Util.showLongNotification(getActivity(), getString(R.string.error_general));
            showView(SHOW_EMPTY);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();

        // Only a button becoming checked is handled. The setChecked(false) calls made in
        // checkPaymentType and checkPeriod re-enter here with isChecked false and stop, so
        // unchecking does not loop.
        if (isChecked) {
            switch (id) {
                case R.id.rb_fragment_plan_payment_one_time:
                    // fall through
                case R.id.rb_fragment_plan_payment_subscription:
                    checkPaymentType(id);
                    break;

                case R.id.rb_fragment_plan_plan_1:
                    // fall through
                case R.id.rb_fragment_plan_plan_2:
                    // fall through
                case R.id.rb_fragment_plan_plan_3:
                    checkPeriod(id);
                    break;
            }

            // This runs after every newly checked button, so the buy button always reflects the
            // currently checked period.
            setPrice();
        }
    }

    private void checkPaymentType(int id) {
        // For the one-time id only the first branch runs, and for the subscription id only the
        // second, so exactly one enablePeriods call is made with the matching flag.
        if (id != R.id.rb_fragment_plan_payment_subscription) {
            rbPaymentSubscription.setChecked(false);
            enablePeriods(false);
        }
        if (id != R.id.rb_fragment_plan_payment_one_time) {
            rbPaymentOneTime.setChecked(false);
            enablePeriods(true);
        }
    }

    private void enablePeriods(boolean isSubscription) {
        if (Util.isListNotEmpty(mPeriodRadioButtons)) {
            boolean diffChecked = false;
            for (RadioButton rb : mPeriodRadioButtons) {
                Plan plan = (Plan) rb.getTag();
                if (plan != null) {
                    // A period is enabled only when its plan's subscription flag equals the
                    // payment type, and buttons with no Plan tag are left unchanged. For example,
                    // with isSubscription false plan 1 is disabled, and plans 2 and 3 are enabled,
                    // with plan 2 checked.
                    rb.setEnabled((plan.isSubscription() && isSubscription) || (!plan.isSubscription() && !isSubscription));

                    // Check the first period that matches the payment type
                    if (rb.isEnabled() && !diffChecked) {
                        diffChecked = true;
                        // Checking re-enters onCheckedChanged, whose checkPeriod unchecks the
                        // other periods, including one that was just disabled.
                        rb.setChecked(true);
                    }
                }
            }
        }
    }

    private void checkPeriod(int id) {
        // Each period button other than the one just checked is unchecked, so at most one period
        // stays checked.
        if (id != R.id.rb_fragment_plan_plan_1) {
            rbPlan1.setChecked(false);
        }
        if (id != R.id.rb_fragment_plan_plan_2) {
            rbPlan2.setChecked(false);
        }
        if (id != R.id.rb_fragment_plan_plan_3) {
            rbPlan3.setChecked(false);
        }
    }

    private void setPrice() {
        if (Util.isListNotEmpty(mPeriodRadioButtons)) {
            for (RadioButton rb : mPeriodRadioButtons) {
                // The first checked period in list order decides the text.
                if (rb.isChecked()) {
                    // This is the checked one
                    Plan plan = (Plan) rb.getTag();
                    if (plan != null) {
                        String price = plan.getPriceString();
                        if (plan.getDiscountPercent() > 0) {
                            // %% prints a literal percent sign. For example, price text 5.00 with
                            // a discount of 17 becomes "5.00, -17%".
                            price = String.format("%s, -%s%%", price, plan.getDiscountPercent());
                        }
                        // The price goes into the subscribe or buy string resource, chosen by the
                        // plan's subscription flag.
                        btnBuy.setText(getString(plan.isSubscription() ? R.string.btn_fragment_plan_subscribe : R.string.btn_fragment_plan_buy, price));
                        btnBuy.setVisibility(View.VISIBLE);
                    }
                    // If the checked button has no Plan tag, the method returns and leaves the
                    // button as it was.
                    return;
                }
            }
        }

        // No period is checked
        btnBuy.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_fragment_plan_buy)
    public void onBuyClick(View view) {
        // Verify that the user is authenticated
        FirebaseUser user = mGotUser.getFirebaseUser();
        // A missing or anonymous user cannot buy. The drawer is opened only when the host is
        // MainActivity, while the notification is always shown.
        if (user == null || user.isAnonymous()) {
            // The user is not logged in, open the drawer and ask to log in
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openDrawer();
            }
            Util.showLongNotification(getActivity(), getString(R.string.toast_purchase_requires_login));
            return;
        }

        if (Util.isListNotEmpty(mPeriodRadioButtons)) {
            for (RadioButton rb : mPeriodRadioButtons) {
                if (rb.isChecked()) {
                    // This is the checked one
                    Plan plan = (Plan) rb.getTag();
                    if (plan != null) {
                        // The processor is read again from the host activity here rather than from
                        // mBp, and nothing happens when it is null.
                        BillingProcessor bp = mGotBilling.getBilling();
                        if (bp != null) {
                            // Subscriptions go through subscribe and one-time products through
                            // purchase, both using the plan's SKU id.
                            if (plan.isSubscription()) {
                                bp.subscribe(getActivity(), plan.getSkuId());
                            } else {
                                bp.purchase(getActivity(), plan.getSkuId());
                            }
                        }
                    }

                    // Only the first checked period is considered, even when it carries no Plan
                    // tag.
                    break;
                }
            }
        }
    }
}
