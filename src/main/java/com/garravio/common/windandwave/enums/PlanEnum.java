/*
 * Maps subscription plans to store SKU ids; FREE, the two test plans and SIX_HOURS_PREMIUM carry
 * no SKU.
 */
package com.garravio.common.windandwave.enums;

public enum PlanEnum {
    FREE(
            null),
    BREEZE(
            "sub_breeze"),
    ONE_MONTH_BONUS_BREEZE(
            "one_month_bonus_breeze"),
    THREE_MONTHS_BONUS_BREEZE(
            "three_months_bonus_breeze"),
    ONE_MONTH_SUB_2017_FEB(
            "one_month_sub_2017_feb"),
    THREE_MONTHS_PRODUCT_2017_FEB(
            "three_month_product_2017_feb"),
    SIX_MONTHS_PRODUCT_2017_FEB(
            "six_month_product_2017_feb"),
    TEST_TWO_MINUTES_PREMIUM(null),
    TEST_FIVE_MINUTES_PREMIUM(null),
    SIX_HOURS_PREMIUM(null);

    /**
     * Null for plans with no SKU.
     */
    private String skuId;

    PlanEnum(String sku) {
        skuId = sku;
    }

    public String getSkuId() {
        return skuId;
    }

    /**
     * Checks the six SKU-carrying constants in order, so "sub_breeze" returns BREEZE. A null SKU
     * returns null without calling equals, and so does any string that matches none of them.
     */
    public static PlanEnum findBySkuId(String skuId) {
        if (skuId != null) {
            if (skuId.equals(BREEZE.getSkuId()))
                return BREEZE;
            if (skuId.equals(ONE_MONTH_BONUS_BREEZE.getSkuId()))
                return ONE_MONTH_BONUS_BREEZE;
            if (skuId.equals(THREE_MONTHS_BONUS_BREEZE.getSkuId()))
                return THREE_MONTHS_BONUS_BREEZE;
            if (skuId.equals(ONE_MONTH_SUB_2017_FEB.getSkuId()))
                return ONE_MONTH_SUB_2017_FEB;
            if (skuId.equals(THREE_MONTHS_PRODUCT_2017_FEB.getSkuId()))
                return THREE_MONTHS_PRODUCT_2017_FEB;
            if (skuId.equals(SIX_MONTHS_PRODUCT_2017_FEB.getSkuId()))
                return SIX_MONTHS_PRODUCT_2017_FEB;
        }
        return null;
    }
}
