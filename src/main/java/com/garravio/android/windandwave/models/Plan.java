/*
 * Mutable holder for one purchasable plan: its PlanEnum, store SKU id and display name, plus a
 * numeric price and discount with matching display strings. It also keeps a billing period in
 * months with a label, and whether the plan is a subscription. The constructor sets all ten
 * fields, each has a getter and setter, and nothing derives one field from another.
 */
package com.garravio.android.windandwave.models;

import com.garravio.common.windandwave.enums.PlanEnum;

public class Plan {

    private PlanEnum planEnum;
    private String skuId;
    private String name;
    /**
     * Numeric price kept apart from priceString; changing one does not update the other.
     */
    private double priceCurrency;
    private String priceString;
    private double discountCurrency;
    /**
     * Stored as given, not computed from discountCurrency or priceCurrency.
     */
    private int discountPercent;
    /**
     * Month count as an int; periodString is a separate label that setters do not keep in step
     * with it.
     */
    private int periodMonths;
    private String periodString;
    private boolean isSubscription;

    /**
     * Arguments are positional and several share a type (two doubles, two ints, several Strings),
     * so swapped values still compile without error.
     */
    public Plan(PlanEnum planEnum, String skuId, String name, double priceCurrency,
                String priceString, double discountCurrency, int discountPercent, int periodMonths,
                String periodString, boolean isSubscription) {
        this.planEnum = planEnum;
        this.skuId = skuId;
        this.name = name;
        this.priceCurrency = priceCurrency;
        this.priceString = priceString;
        this.discountCurrency = discountCurrency;
        this.discountPercent = discountPercent;
        this.periodMonths = periodMonths;
        this.periodString = periodString;
        this.isSubscription = isSubscription;
    }

    public PlanEnum getPlanEnum() {
        return planEnum;
    }

    public void setPlanEnum(PlanEnum planEnum) {
        this.planEnum = planEnum;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(double priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public double getDiscountCurrency() {
        return discountCurrency;
    }

    public void setDiscountCurrency(double discountCurrency) {
        this.discountCurrency = discountCurrency;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public int getPeriodMonths() {
        return periodMonths;
    }

    public void setPeriodMonths(int periodMonths) {
        this.periodMonths = periodMonths;
    }

    public String getPeriodString() {
        return periodString;
    }

    public void setPeriodString(String periodString) {
        this.periodString = periodString;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    /**
     * Setter for isSubscription, named without the "is" prefix.
     */
    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }
}
