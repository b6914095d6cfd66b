/*
 * Tests CheckoutViewModel for a signed-in consumer: quoting a cart, checking out, reserving promo
 * codes, paying and adding rewards. Every test uses the same two-line order, whose quote comes to
 * 10.00. Results are read with blockingGet and compared with the backend's data.
 */
package io.jalrivik.basic.l;

import com.google.gson.JsonArray;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.stub.CheckoutRoutes;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CheckoutViewModelTest extends AppTest {

    private CheckoutViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        // JUnit runs AppTest's @Before before this one, so sign-in happens against freshly reset
        // data.
        app.getAuthViewModelFactory().get().signIn("ann@example.com", "Secret123").blockingGet();
        viewModel = app.getCheckoutViewModelFactory().get();
    }

    // A latte (3.50) and two flat whites (3.25 each)
    private static CheckoutRequest order() {
        return new CheckoutRequest(Arrays.asList(new CheckoutItem("P1", 1), new CheckoutItem("P2", 2)), null);
    }

    @Test
    public void quoteSumsItsLines() {
        CartQuoteResponse quote = viewModel.quoteCart(order()).blockingGet();
        // 3.50 + 2 × 3.25 = 10.00, checked with a tolerance of 0.001.
        assertEquals(10.0, quote.getTotal(), 0.001);
        assertEquals("Flat White", quote.getPurchaseEntries().get(1).getProductName());
        // itemPrice is the line's total, 2 × 3.25 = 6.50, not the unit price.
        assertEquals(6.5, quote.getPurchaseEntries().get(1).getItemPrice(), 0.001);
    }

    @Test
    public void checkoutShowsInPurchaseHistory() {
        String trackingNumber = viewModel.checkout(order()).blockingGet().getTrackingNumber();
        PurchaseHistory latest = viewModel.getPurchaseHistory("ann@example.com").blockingGet();
        // The purchase history returned for the email is the order that was just checked out.
        assertEquals(trackingNumber, latest.getTrackingNumber());
        assertEquals("PENDING", latest.getPurchaseStatus());
    }

    @Test
    public void secondPromoReservationReleasesTheFirst() throws Exception {
        CartQuoteResponse quote = viewModel.quoteCart(order()).blockingGet();
        viewModel.reservePromoCodes("ann@example.com", quote).blockingGet();
        // Both reservations use the same quote. The backend must keep only the second.
        String second = viewModel.reservePromoCodes("ann@example.com", quote).blockingGet().getPromoReservationId();
        JsonArray kept = backend.data.getAsJsonArray("promoReservations");
        assertEquals(1, kept.size());
        assertEquals(second, kept.get(0).getAsJsonObject().get("promoReservationId").getAsString());
    }

    @Test
    public void paymentIsUnpaidUntilBillingSaysPaid() {
        String trackingNumber = viewModel.checkout(order()).blockingGet().getTrackingNumber();
        // 10.0 is the order's quoted total.
        assertNotNull(viewModel.initializeCorpPayment(trackingNumber, 10.0).blockingGet().getPaymentId());
        assertFalse(viewModel.completePayment(trackingNumber).blockingGet().isPaid());
        // Until the tracking number is marked as paid through CheckoutRoutes, completePayment
        // reports that it is unpaid.
        CheckoutRoutes.markPaid(trackingNumber);
        assertTrue(viewModel.completePayment(trackingNumber).blockingGet().isPaid());
    }

    @Test
    public void emptyRewardsCodeFailsWithoutARequest() throws Exception {
        // The message must match exactly, so the error reaches blockingGet as a RuntimeException
        // that carries the string itself.
        RuntimeException error = assertThrows(RuntimeException.class, () -> viewModel.addRewardsLater("").blockingGet());
        assertEquals(app.getString(R.string.error_empty_rewards_code), error.getMessage());
        // No rewardsLater key in the backend data is taken to mean that no request was sent.
        assertFalse(backend.data.has("rewardsLater"));
    }
}
