/*
 * Notified when an upgrade is requested, with the SKU id of the chosen product.
 */
package com.garravio.android.windandwave.interfaces;

public interface OnUpgradeClickListener {

    void onUpgradeClick(String skuId);
}
