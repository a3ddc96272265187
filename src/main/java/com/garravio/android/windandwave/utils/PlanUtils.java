/*
 * Answers plan questions from the stored user preferences: whether the plan is premium, whether it
 * was bought as a one-off product, how many places it allows, and whether auto-sync and ads apply.
 * The Context overloads check AppPreferences.hasUserPreferences and then delegate to, or repeat,
 * the UserPreferences logic, which turns the plan string into a PlanEnum with valueOf and tests it
 * against a fixed EnumSet. canAddPlace combines isPremiumPlan with the place count, and
 * canAddPlaceOrShowNotif adds a toast when adding is refused.
 */
package com.garravio.android.windandwave.utils;

import android.content.Context;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.constants.PlanConstants;
import com.garravio.android.windandwave.constants.RemoteConfigConstants;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.UserPlace;
import com.garravio.windandwave.backend.api.model.UserPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.EnumSet;
import java.util.List;

public class PlanUtils {
    public final static String BASIC_TAG = PlanUtils.class.getName();

    /**
     * Without stored preferences the user is treated as not premium.
     */
    public static boolean isPremiumPlan(Context context) {
        boolean result = false;
        if (AppPreferences.hasUserPreferences(context)) {
            UserPreferences up = AppPreferences.getUserPreferences(context);
            result = isPremiumPlan(up);
        }

        return result;
    }

    public static boolean isPremiumPlan(UserPreferences up) {
        boolean result = false;
        if (up != null) {
            String plan = up.getPlan();
            // valueOf throws for a plan string that names no PlanEnum constant, so the stored plan
            // must be an exact constant name.
            PlanEnum pe = PlanEnum.valueOf(plan);
            // FREE and any constant not listed here fall outside the premium set.
            result = EnumSet.of(PlanEnum.BREEZE,
                    PlanEnum.ONE_MONTH_BONUS_BREEZE,
                    PlanEnum.THREE_MONTHS_BONUS_BREEZE,
                    PlanEnum.TEST_FIVE_MINUTES_PREMIUM,
                    PlanEnum.TEST_TWO_MINUTES_PREMIUM,
                    PlanEnum.ONE_MONTH_SUB_2017_FEB,
                    PlanEnum.SIX_HOURS_PREMIUM,
                    PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB,
                    PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB)
                    .contains(pe);
        }

        return result;
    }

    public static boolean isPurchasedProductPremium(Context context) {
        boolean result = false;
        if (AppPreferences.hasUserPreferences(context)) {
            UserPreferences up = AppPreferences.getUserPreferences(context);
            result = isPurchasedProductPremium(up);
        }

        return result;
    }

    public static boolean isPurchasedProductPremium(UserPreferences up) {
        boolean result = false;
        if (up != null) {
            String plan = up.getPlan();
            PlanEnum pe = PlanEnum.valueOf(plan);
            // Only the two one-off products count here, so a subscriber is premium but not a
            // purchased-product holder.
            result = EnumSet.of(PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB,
                    PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB)
                    .contains(pe);
        }

        return result;
    }

    public static int getMaxPlaces(Context context) {
        // The free limit is returned whenever preferences are missing or the plan is outside the
        // set below.
        int result = PlanConstants.FREE_MAX_PLACES;

        if (AppPreferences.hasUserPreferences(context)) {
            UserPreferences up = AppPreferences.getUserPreferences(context);
            if (up != null) {
                String plan = up.getPlan();
                PlanEnum pe = PlanEnum.valueOf(plan);
                // This set leaves out SIX_HOURS_PREMIUM and the two test plans that isPremiumPlan
                // includes, so those plans get FREE_MAX_PLACES here while canAddPlace, which uses
                // isPremiumPlan, checks them against PREMIUM_MAX_PLACES.
                boolean isPremiumPlan = EnumSet.of(PlanEnum.BREEZE,
                        PlanEnum.ONE_MONTH_BONUS_BREEZE,
                        PlanEnum.THREE_MONTHS_BONUS_BREEZE,
                        PlanEnum.ONE_MONTH_SUB_2017_FEB,
                        PlanEnum.SIX_MONTHS_PRODUCT_2017_FEB,
                        PlanEnum.THREE_MONTHS_PRODUCT_2017_FEB)
                        .contains(pe);
                if (isPremiumPlan) {
                    result = PlanConstants.PREMIUM_MAX_PLACES;
                }

            }
        }

        return result;
    }

    public static boolean canAddPlace(Context context) {
        // An empty place list allows adding regardless of plan.
        boolean result = true;

        if (AppPreferences.hasUserPreferences(context)) {
            UserPreferences up = AppPreferences.getUserPreferences(context);
            List<UserPlace> places = up.getPlaces();
            if (!Util.isListEmpty(places)) {
                int placesCount = places.size();
                if (isPremiumPlan(up)) {
                    // The count must stay below the limit: if the limit were 3, two places would
                    // allow a third and three would not.
                    if (placesCount >= PlanConstants.PREMIUM_MAX_PLACES) {
                        result = false;
                    }
                }
                else {
                    if (placesCount >= PlanConstants.FREE_MAX_PLACES) {
                        result = false;
                    }
                }
            }
        } else{
            // No stored preferences means no place may be added.
            result = false;
        }

        return result;
    }

    public static boolean canAddPlaceOrShowNotif(Context context) {
        boolean result = canAddPlace(context);
        if (!result) {
            // The message appears only on refusal; the caller still gets the boolean to act on.
            Util.showLongNotification(context, context.getString(R.string.toast_please_upgrade_your_subscription));
        }
        return result;
    }

    public static boolean supportAutoSynchronize(UserPreferences up) {
        boolean result = false;
        if (up != null) {
            String plan = up.getPlan();
            PlanEnum pe = PlanEnum.valueOf(plan);
            result = supportAutoSynchronize(pe);
        }

        return result;
    }

    public static boolean supportAutoSynchronize(PlanEnum pe) {
        // Every plan except FREE supports auto-synchronize, including bonus and test plans.
        return !EnumSet.of(PlanEnum.FREE)
                .contains(pe);
    }

    public static int getDiscountPercent(double originalPrice, double discountedPrice) {
        // Percent off, rounded to the nearest integer: original 10.0 and discounted 7.5 give 100 *
        // 2.5 / 10.0 = 25; a discounted price above the original gives a negative value.
        return (int) Math.round(100 * (originalPrice - discountedPrice) / originalPrice);
    }

    /**
     * Check whether given skuId is in subscription
     *
     * @param skuId subscription id, product id
     */
    public static boolean isSubscription(String skuId) {
        // Only the monthly subscription and Breeze SKU ids match; every other id, known or not, is
        // reported as a product by isProduct.
        return skuId.equals(PlanEnum.ONE_MONTH_SUB_2017_FEB.getSkuId()) || skuId.equals(PlanEnum.BREEZE.getSkuId());
    }

    public static boolean isProduct(String skuId) {
        return !isSubscription(skuId);
    }

    public static boolean showAds(Context context) {
        return showAds(AppPreferences.getUserPreferences(context));
    }

    public static boolean showAds(UserPreferences up) {
        boolean result = true;
        String TAG = Util.stringsToPath(BASIC_TAG, "showAds");

        // Reads the activated value from the shared FirebaseRemoteConfig singleton that
        // RemoteConfigUtil configures and fetches into.
        boolean enableAds = FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigConstants.KEY_ENABLE_ADS);
        LogUtil.log(TAG, String.format("enableAds: %s", enableAds));

        if (up != null) {
            // show ads in remote config is only valid when user in free tier
            if (enableAds && up.getPlan().equals(PlanEnum.FREE.name())) {
                result = true;
            } else {
                result = false;
            }
        } else {
            // With no preferences the remote flag decides alone.
            result = enableAds;
        }

        return result;
    }
}
