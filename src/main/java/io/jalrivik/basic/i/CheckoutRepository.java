/*
 * Every checkout, payment, promo, delivery and rewards call goes through send. send builds the
 * path under the current business id and attaches the saved token only on subscription, so a store
 * change before subscribing changes the target. checkout and reservePromoCodes record results only
 * on success. deletePromoReservation and clearCheckout remove them, and getSavedPromoCode reads
 * the reservation back. updateCheckout and handleCheckoutEvent send in the background through
 * sendLater, so they return before the request ends.
 */
package io.jalrivik.basic.i;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.k.CheckoutEvent;
import io.jalrivik.basic.k.CheckoutRequestItem;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.AddRewardsLaterResponse;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.DeliveryQuotationResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Checkout, payment and promo calls to the business's backend, each with the consumer's token.
 * Keeps the current checkout's tracking number and the promo code reservation in the preferences.
 */
public class CheckoutRepository {

    private static final String KEY_PROMO_RESERVATION = "promo_reservation_id";
    private static final String KEY_CHECKOUT = "checkout_tracking_number";

    private final Context context;
    private final RestClient restClient;
    /**
     * Turns item lists and locations into JSON trees for the request bodies.
     */
    private final Gson gson = new Gson();

    public CheckoutRepository(Context context) {
        this.context = context;
        this.restClient = new RestClient(context);
    }

    private SharedPreferences prefs() {
        return Preferences.get(context);
    }

    // Sent on subscribe, to the current business
    private <T> Single<T> send(String method, String path, Object body, Class<T> type) {
        // For example, business "b1" and path "/cart/quote" give "/business/b1/cart/quote".
        return Single.fromCallable(() -> restClient.send(method,
                "/business/" + Preferences.getBusinessId(context) + path,
                Preferences.getAuthToken(context), body, type));
    }

    // For the calls that return nothing: sent in the background; no caller waits, so a failure is dropped
    private void sendLater(String method, String path, Object body) {
        // ignoreElement discards the response body. The Disposable is not kept, so a request
        // already sent can't be cancelled from here.
        send(method, path, body, JsonObject.class).ignoreElement().onErrorComplete()
                .subscribeOn(Schedulers.io()).subscribe();
    }

    public Single<CartQuoteResponse> quoteCart(CheckoutRequest checkoutRequest) {
        return send("POST", "/cart/quote", checkoutRequest, CartQuoteResponse.class);
    }

    public Single<CheckoutResponse> checkout(CheckoutRequest checkoutRequest) {
        return send("POST", "/checkout", checkoutRequest, CheckoutResponse.class)
                .doOnSuccess(r -> prefs().edit().putString(KEY_CHECKOUT, r.getTrackingNumber()).apply());
    }

    public Single<PaymentCompleteResponse> completePayment(String trackingNumber) {
        // A null body: the tracking number in the path is all the call carries.
        return send("POST", "/purchases/" + trackingNumber + "/payments/complete", null,
                PaymentCompleteResponse.class);
    }

    public Single<PayCorpPaymentInitializeResponse> initializePayCorpPayment(String trackingNumber, double amount) {
        // The body is {"amount": <amount>}; for example, 12.5 is sent as {"amount": 12.5}.
        return send("POST", "/purchases/" + trackingNumber + "/payments/paycorp",
                Collections.singletonMap("amount", amount), PayCorpPaymentInitializeResponse.class);
    }

    public Single<AprivaInitResponse> initializeAprivaPayment(String trackingNumber, double amount) {
        return send("POST", "/purchases/" + trackingNumber + "/payments/apriva",
                Collections.singletonMap("amount", amount), AprivaInitResponse.class);
    }

    public Single<PromoCodeReserveResponse> reservePromoCodes(String email, List<PromoCodeReserveLineItem> lineItems) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        // Gson serializes the line items by their field names.
        body.add("lineItems", gson.toJsonTree(lineItems));
        return send("POST", "/promo-codes/reservations", body, PromoCodeReserveResponse.class)
                .doOnSuccess(r -> prefs().edit().putString(KEY_PROMO_RESERVATION, r.getPromoReservationId()).apply());
    }

    public Optional<PromoCodeSaveItem> getSavedPromoCode() {
        // An empty Optional means no reservation is saved; otherwise the saved id is wrapped in a
        // PromoCodeSaveItem.
        return Optional.ofNullable(prefs().getString(KEY_PROMO_RESERVATION, null)).map(PromoCodeSaveItem::new);
    }

    public Single<PromoCodeReserveResponse> deletePromoReservation(String promoReservationId) {
        return send("DELETE", "/promo-codes/reservations/" + promoReservationId, null, PromoCodeReserveResponse.class)
                .doOnSuccess(r -> prefs().edit().remove(KEY_PROMO_RESERVATION).apply());
    }

    public Single<DeliveryQuotationResponse> quoteDelivery(List<CheckoutItem> checkoutItems, DeliveryLocation location) {
        JsonObject body = new JsonObject();
        body.add("items", gson.toJsonTree(checkoutItems));
        // The body pairs the serialized items with the serialized delivery address under "items"
        // and "deliveryAddress".
        body.add("deliveryAddress", gson.toJsonTree(location));
        return send("POST", "/delivery/quote", body, DeliveryQuotationResponse.class);
    }

    // The consumer's latest purchase; the token picks the consumer, so the email is not sent
    public Single<PurchaseHistory> getPurchaseHistory(String email) {
        return send("GET", "/purchases/lookup/start/0/limit/1", null, PurchaseHistoryResponse.class)
                .map(r -> r.getPurchases().get(0));
    }

    public Single<AddRewardsLaterResponse> addRewardsLater(String rewardsCode) {
        // The body is {"rewardsCode": <code>}.
        return send("POST", "/rewards/later", Collections.singletonMap("rewardsCode", rewardsCode),
                AddRewardsLaterResponse.class);
    }

    public void clearCheckout() {
        // Removes the tracking number and the promo reservation in one edit, so neither outlives
        // the other.
        prefs().edit().remove(KEY_CHECKOUT).remove(KEY_PROMO_RESERVATION).apply();
    }

    public void updateCheckout(CheckoutRequestItem checkoutRequestItem, String trackingNumber,
                               String processorName, String optionName) {
        JsonObject body = new JsonObject();
        body.addProperty("processorName", processorName);
        body.addProperty("optionName", optionName);
        body.add("items", gson.toJsonTree(checkoutRequestItem.getItems()));
        // Sent in the background; the caller gets no result and never learns of a failure.
        sendLater("PUT", "/checkout/" + trackingNumber, body);
    }

    public List<CheckoutEvent> buildCheckoutEvents(CheckoutRequestItem checkoutRequestItem, String successUrl) {
        // One event per item, each with the same success URL; two items give two events.
        return Stream.of(checkoutRequestItem.getItems())
                .map(item -> new CheckoutEvent(item.getProductId(), item.getCount(), successUrl))
                .toList();
    }

    public void handleCheckoutEvent(CheckoutEvent event) {
        // Each event is posted on its own; a failed post doesn't affect the others.
        sendLater("POST", "/checkout/events", event);
    }
}
