/*
 * A text view that, when built, gets a check-mark icon on its left, 16dp all-caps text in the
 * secondary text color, and 4dp between the icon and the text. setPlan later swaps only that left
 * icon for one that matches the plan. Both constructors run init, so the default icon and styling
 * are in place before any setPlan call.
 */
package com.garravio.android.windandwave.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.utils.Util;
import com.garravio.common.windandwave.enums.PlanEnum;

@Deprecated
public class BenefitTextView extends AppCompatTextView {

    public static final String BASIC_TAG = BenefitTextView.class.getName();

    public BenefitTextView(final Context context) {
        super(context);
        init(context);
    }

    public BenefitTextView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Three listed plans get their own icon, and any other value falls back to the default icon
     * that init sets. A null plan throws NullPointerException at the switch, because Java switches
     * on the enum's ordinal.
     */
    public void setPlan(final PlanEnum planEnum) {
        switch (planEnum) {
            case ONE_MONTH_SUB_2017_FEB:
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_one_month,0,0,0);
                break;
            case THREE_MONTHS_PRODUCT_2017_FEB:
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_three_months,0,0,0);
                break;
            case SIX_MONTHS_PRODUCT_2017_FEB:
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_six_months,0,0,0);
                break;
            default:
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_black_24dp,0,0,0);
                break;
        }
        invalidate();
    }

    private void init(final Context context) {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_black_24dp,0,0,0);
        // Using dp units makes the size follow screen density but not the user's font-scale
        // setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        setTextColor(context.getResources().getColor(R.color.textSecondary));
        setAllCaps(true);
        setCompoundDrawablePadding(Util.convertDpiToPixels(context,4.0));
    }
}
