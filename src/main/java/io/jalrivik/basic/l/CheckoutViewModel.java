package io.jalrivik.basic.l;

import android.content.Context;
import android.text.TextUtils;

import c.b.a.a.c_2;
import c.b.a.a.d_2;
import c.b.a.g_2;

import e.a.b_2;
import e.a.r;

import io.jalrivik.basic.e.CheckoutErrors;
import io.jalrivik.basic.i.CheckoutRepository;
import io.jalrivik.basic.k.CheckoutEvent;
import io.jalrivik.basic.k.CheckoutRequestItem;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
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

/**
 * Passes checkout, payment and promo calls to CheckoutRepository. Only rewards codes are checked
 * locally.
 */
public class CheckoutViewModel {

    private final Context context;
    private final CheckoutRepository checkoutRepository;

    public CheckoutViewModel(Context context, CheckoutRepository checkoutRepository) {
        this.context = context;
        this.checkoutRepository = checkoutRepository;
    }

    // Errors while releasing an earlier reservation are ignored
    private b_2 cancelPromoReservation(PromoCodeSaveItem promo) {
        return checkoutRepository.deletePromoReservation(promo.getPromoReservationId())
                .b()
                .a(e -> b_2.b());

    }


    /**
     * A null quote or null purchase entries give an empty list that cannot be modified. Otherwise
     * each purchase entry maps to one line item through PromoCodeReserveLineItem.from.
     */
    private List<PromoCodeReserveLineItem> toPromoLineItems(CartQuoteResponse quoteResponse) {
        List<PromoCodeReserveLineItem> lineItems = Collections.emptyList();
        if (quoteResponse != null && quoteResponse.getPurchaseEntries() != null) {
            lineItems = c.b.a.j_2.a(quoteResponse.getPurchaseEntries())
                    .a((d_2<PurchaseOrderItem, PromoCodeReserveLineItem>) PromoCodeReserveLineItem::from)
                    .a(g_2.b());
        }

        return lineItems;
    }


    public r<CartQuoteResponse> quoteCart(CheckoutRequest checkoutRequest) {
        return checkoutRepository.quoteCart(checkoutRequest);
    }

    public r<PaymentCompleteResponse> completePayment(String trackingNumber) {
        return checkoutRepository.completePayment(trackingNumber);
    }

    /**
     * The amount is passed on unchanged and not checked.
     */
    public r<PayCorpPaymentInitializeResponse> initializeCorpPayment(String trackingNumber, double amount) {
        return checkoutRepository.initializePayCorpPayment(trackingNumber, amount);
    }

    /**
     * lineItems is built once and used by both lambdas. The first lambda, given a saved promo
     * code, releases that reservation before reserving again. The second reserves without any
     * release.
     */
    public r<PromoCodeReserveResponse> reservePromoCodes(String email, CartQuoteResponse quoteResponse) {
        final List<PromoCodeReserveLineItem> lineItems = toPromoLineItems(quoteResponse);
        return checkoutRepository.getSavedPromoCode()
                .a(promoCode -> cancelPromoReservation(promoCode)
                        .a(checkoutRepository.reservePromoCodes(email, lineItems))
                ).a(() -> checkoutRepository.reservePromoCodes(email, lineItems));
    }

    public r<DeliveryQuotationResponse> quoteDelivery(List<CheckoutItem> checkoutItems, DeliveryLocation location) {
        return checkoutRepository.quoteDelivery(checkoutItems, location);
    }

    public void processCheckoutItems(CheckoutRequestItem checkoutRequestItem, String successUrl) {
        c.b.a.j_2.a(checkoutRepository.buildCheckoutEvents(checkoutRequestItem, successUrl))
                .a((c_2<CheckoutEvent>) checkoutRepository::handleCheckoutEvent);
    }

    public void updateCheckout(CheckoutRequestItem checkoutRequestItem,
                               String trackingNumber,
                               String processorName,
                               String optionName) {

        checkoutRepository.updateCheckout(checkoutRequestItem, trackingNumber, processorName, optionName);
    }

    public r<CheckoutResponse> checkout(CheckoutRequest checkoutRequest) {
        return checkoutRepository.checkout(checkoutRequest);
    }

    public r<PurchaseHistory> getPurchaseHistory(String email) {
        return checkoutRepository.getPurchaseHistory(email);
    }

    public r<AprivaInitResponse> initializeAprivaPayment(String trackingNumber, double amount) {
        return checkoutRepository.initializeAprivaPayment(trackingNumber, amount);
    }

    /**
     * A null or empty rewards code returns CheckoutErrors.emptyRewardsCode without a request.
     */
    public r<AddRewardsLaterResponse> addRewardsLater(String rewardsCode) {
        if (TextUtils.isEmpty(rewardsCode)) {
            return r.a(CheckoutErrors.emptyRewardsCode(context));
        }

        return checkoutRepository.addRewardsLater(rewardsCode);
    }

}
