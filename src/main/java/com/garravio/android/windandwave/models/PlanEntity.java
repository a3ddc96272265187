/*
 * Display data for one plan card: a PlanEnum, SKU id and background drawable resource id. Price,
 * name, discount, benefit lines and payment period are held as ready-made strings. Only planEnum
 * can be changed after construction.
 */
package com.garravio.android.windandwave.models;

import com.garravio.common.windandwave.enums.PlanEnum;

public class PlanEntity {

    private PlanEnum planEnum;
    private int bgResDrawable;
    private String skuId;
    private String price;
    private String name;
    private String discount;
    private String[] benefits;
    private String paymentPeriod;

    /**
     * The argument order puts skuId before bgResDrawable, unlike the field order.
     */
    public PlanEntity(PlanEnum planEnum, String skuId, int bgResDrawable, String price, String name,
                      String discount, String[] benefits, String paymentPeriod) {
        this.planEnum = planEnum;
        this.bgResDrawable = bgResDrawable;
        this.skuId = skuId;
        this.price = price;
        this.name = name;
        this.discount = discount;
        this.benefits = benefits;
        this.paymentPeriod = paymentPeriod;
    }

    public PlanEnum getPlanEnum() {
        return planEnum;
    }

    public void setPlanEnum(PlanEnum planEnum) {
        this.planEnum = planEnum;
    }

    public int getBgResDrawable() {
        return bgResDrawable;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getSkuId() {
        return skuId;
    }

    public String[] getBenefits() {
        // Returns the stored array itself, so changes a caller makes to it show up in this entity.
        return benefits;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPaymentPeriod() {
        return paymentPeriod;
    }
}
