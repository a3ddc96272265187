/*
 * Gives callers the in-app BillingProcessor that the implementer provides.
 */
package com.garravio.android.windandwave.interfaces;

import com.anjlab.android.iab.v3.BillingProcessor;

public interface IGotBillingProcessor {

    BillingProcessor getBilling();
}
