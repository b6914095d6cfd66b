/*
 * Gives checkout code a single entry point to CheckoutRepository, and most methods return its
 * Single or make its call unchanged. Two methods add logic of their own. reservePromoCodes turns a
 * cart quote into promo line items and releases any saved promo reservation before reserving
 * again. addRewardsLater rejects an empty code before any repository call.
 */
package io.jalrivik.basic.l;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.e.CheckoutErrors;
import io.jalrivik.basic.i.CheckoutRepository;
import io.jalrivik.basic.k.CheckoutRequestItem;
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
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

import java.util.Collections;
import java.util.List;

public class CheckoutViewModel {

    private final Context context;
    private final CheckoutRepository checkoutRepository;

    public CheckoutViewModel(Context context, CheckoutRepository checkoutRepository) {
        this.context = context;
        this.checkoutRepository = checkoutRepository;
    }

    // Errors while releasing an earlier reservation are ignored
    private Completable cancelPromoReservation(PromoCodeSaveItem promo) {
        // The delete's response value is discarded, because only its completion matters to
        // reservePromoCodes, which chains the new reservation after it.
        return checkoutRepository.deletePromoReservation(promo.getPromoReservationId())
                .ignoreElement()
                .onErrorResumeNext(e -> Completable.complete());

    }


    /**
     * A null quote, or a quote without purchase entries, gives an immutable empty list. Otherwise
     * each entry maps to one line item, in the same order.
     */
    private List<PromoCodeReserveLineItem> toPromoLineItems(CartQuoteResponse quoteResponse) {
        List<PromoCodeReserveLineItem> lineItems = Collections.emptyList();
        if (quoteResponse != null && quoteResponse.getPurchaseEntries() != null) {
            lineItems = Stream.of(quoteResponse.getPurchaseEntries())
                    .map(PromoCodeReserveLineItem::from)
                    .collect(Collectors.toList());
        }

        return lineItems;
    }


    public Single<CartQuoteResponse> quoteCart(CheckoutRequest checkoutRequest) {
        return checkoutRepository.quoteCart(checkoutRequest);
    }

    public Single<PaymentCompleteResponse> completePayment(String trackingNumber) {
        return checkoutRepository.completePayment(trackingNumber);
    }

    /**
     * The amount is passed through as a double, with no rounding or range check here.
     */
    public Single<PayCorpPaymentInitializeResponse> initializeCorpPayment(String trackingNumber, double amount) {
        return checkoutRepository.initializePayCorpPayment(trackingNumber, amount);
    }

    /**
     * The line items are built when the method is called, before anyone subscribes. If a promo is
     * saved, its old reservation is released first and the new reservation is subscribed only
     * after that completes. Without a saved promo, the reservation is made directly.
     */
    public Single<PromoCodeReserveResponse> reservePromoCodes(String email, CartQuoteResponse quoteResponse) {
        final List<PromoCodeReserveLineItem> lineItems = toPromoLineItems(quoteResponse);
        return checkoutRepository.getSavedPromoCode()
                .map(promoCode -> cancelPromoReservation(promoCode)
                        .andThen(checkoutRepository.reservePromoCodes(email, lineItems))
                ).orElseGet(() -> checkoutRepository.reservePromoCodes(email, lineItems));
    }

    public Single<DeliveryQuotationResponse> quoteDelivery(List<CheckoutItem> checkoutItems, DeliveryLocation location) {
        return checkoutRepository.quoteDelivery(checkoutItems, location);
    }

    /**
     * Each event built from the request item and success URL is given to handleCheckoutEvent one
     * at a time, in list order, on the calling thread.
     */
    public void processCheckoutItems(CheckoutRequestItem checkoutRequestItem, String successUrl) {
        Stream.of(checkoutRepository.buildCheckoutEvents(checkoutRequestItem, successUrl))
                .forEach(checkoutRepository::handleCheckoutEvent);
    }

    public void updateCheckout(CheckoutRequestItem checkoutRequestItem,
                               String trackingNumber,
                               String processorName,
                               String optionName) {

        checkoutRepository.updateCheckout(checkoutRequestItem, trackingNumber, processorName, optionName);
    }

    public Single<CheckoutResponse> checkout(CheckoutRequest checkoutRequest) {
        return checkoutRepository.checkout(checkoutRequest);
    }

    public Single<PurchaseHistory> getPurchaseHistory(String email) {
        return checkoutRepository.getPurchaseHistory(email);
    }

    public Single<AprivaInitResponse> initializeAprivaPayment(String trackingNumber, double amount) {
        return checkoutRepository.initializeAprivaPayment(trackingNumber, amount);
    }

    /**
     * A null or empty code fails with an error built from the Context, and the repository is not
     * called.
     */
    public Single<AddRewardsLaterResponse> addRewardsLater(String rewardsCode) {
        if (TextUtils.isEmpty(rewardsCode)) {
            return Single.error(CheckoutErrors.emptyRewardsCode(context));
        }

        return checkoutRepository.addRewardsLater(rewardsCode);
    }

}
