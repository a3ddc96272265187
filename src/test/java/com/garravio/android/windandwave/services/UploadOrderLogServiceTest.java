package com.garravio.android.windandwave.services;

import android.content.Intent;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.garravio.android.windandwave.activities.MainActivity;
import com.garravio.android.windandwave.preferences.AppPreferences;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.garravio.windandwave.backend.api.model.OrderLog;
import com.garravio.windandwave.backend.stub.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.garravio.android.windandwave.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadOrderLogServiceTest {
    @Test
    public void purchasedOrderIsRegisteredInBackendAndCleared() throws Exception {
        BackendStandIn backend = startBackend(new ArrayList<String>());
        String uid = signedInUser(PlanEnum.FREE).getUuid();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, MainActivity.getIntent(app())).setup();
        try {
            main.get().getBilling();
            // Cleared so that the lookup below finds the service started by the purchase.
            shadowOf(app()).clearStartedServices();
            // The receipt's productId matches the product id passed, and its orderId GPA.1 and
            // token token-1 are what the backend should receive.
            main.get().onProductPurchased("three_month_product_2017_feb", new TransactionDetails(new PurchaseInfo(
                    "{\"orderId\":\"GPA.1\",\"productId\":\"three_month_product_2017_feb\",\"purchaseTime\":1,"
                            + "\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature")));

            Intent started = nextStartedService(UploadOrderLogService.class);
            Robolectric.buildService(UploadOrderLogService.class, started).create().get().onHandleIntent(started);

            assertFalse(AppPreferences.hasPendingOrder(app()));
            OrderLog order = backend.getOrders().get(0);
            // The user's uuid and three order fields are joined into one string, so a single
            // assert checks them all.
            assertEquals(uid + " GPA.1 three_month_product_2017_feb token-1", order.getUuid() + " "
                    + order.getOrderId() + " " + order.getProductId() + " " + order.getPurchaseToken());
        } finally {
            // The activity is destroyed and the backend stopped even when an assertion fails.
            main.destroy();
            stopBackend(backend);
        }
    }
}
