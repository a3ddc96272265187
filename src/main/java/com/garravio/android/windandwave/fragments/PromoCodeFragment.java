/*
 * Lets the user enter a promo code and hand it off to an external redeem intent, optionally
 * prefilled from the fragment arguments. After binding the views, onActivityCreated reads the
 * argument, wires the redeem button and then fills the field and disables it for premium users;
 * that order matters because setupUI uses the mPromoCode value read by initArgs.
 */
package com.garravio.android.windandwave.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.utils.IntentUtil;
import com.garravio.android.windandwave.utils.PlanUtils;
import com.garravio.android.windandwave.utils.Util;

import java.io.UnsupportedEncodingException;

public class PromoCodeFragment extends Fragment {
    public static final String BASIC_TAG = PromoCodeFragment.class.getName();

    /**
     * Argument key for an optional prefilled code.
     */
    public static final String PROMO_CODE = "promo_code";

    @BindView(R.id.tv_fragment_promo_code_message)
    TextView tvMessage;
    @BindView(R.id.et_fragment_promo_code)
    EditText et;
    @BindView(R.id.btn_fragment_promo_code_redeem)
    Button btnRedeem;

    private String mPromoCode;

    /**
     * Builds the fragment with no arguments, so mPromoCode stays null and the field starts empty.
     */
    public static PromoCodeFragment getInstance() {
        return new PromoCodeFragment();
    }

    public static PromoCodeFragment getInstance(String promoCode) {
        PromoCodeFragment instance = getInstance();

        Bundle bundle = new Bundle();
        bundle.putString(PROMO_CODE, promoCode);
        instance.setArguments(bundle);

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_promo_code, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initArgs();
        initListeners();
        setupUI();
    }

    private void initArgs() {
        // Arguments are optional here, unlike the plan screen, so the null check covers instances
        // built with the no-argument getInstance.
        if (getArguments() != null) {
            mPromoCode = getArguments().getString(PROMO_CODE);
        }
    }

    private void initListeners() {
        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before both the check and the intent, so input made only of
                // spaces is treated as empty and shows the toast.
                if (Util.isStringNotNull(et.getText().toString().trim())) {
                    try {
                        startActivity(IntentUtil.getRedeemPromoCodeIntent(
                                et.getText().toString().trim()));
                        // The host activity is closed only after the redeem intent starts; if
                        // building the intent throws, the exception is printed and the screen
                        // stays open.
                        getActivity().finish();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showLongNotification(getActivity(),
                            getString(R.string.toast_fragment_promo_code_empty));
                }
            }
        });
    }

    private void setupUI() {
        et.setText(mPromoCode);

        // For premium users the code stays visible but the field and button are disabled, and the
        // button is dimmed to 70% opacity.
        if (PlanUtils.isPremiumPlan(getActivity())) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(getString(R.string.et_fragment_promo_code_premium_plan));
            btnRedeem.setEnabled(false);
            btnRedeem.setAlpha(0.7f);
            et.setEnabled(false);
        }
    }
}
