package io.jalrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Checkout routes: cart quotes priced from the products, checkouts recorded in "purchases",
 * promo code reservations, a billing stand-in for payments, delivery quotes, rewards, and the
 * checkout updates and events. Its own data go in top-level arrays made on first use.
 */
public final class CheckoutRoutes {

    private static final String BUSINESS = "/business/([^/]+)";
    private static Backend backend;

    static void register(Backend b) {
        backend = b;
        b.on("POST", BUSINESS + "/cart/quote", req -> quote(b, req.body.getAsJsonArray("items")));
        b.on("POST", BUSINESS + "/checkout", req -> {
            JsonObject purchase = new JsonObject();
            double total = quote(b, req.body.getAsJsonArray("items")).get("total").getAsDouble();
            JsonObject delivery = req.body.getAsJsonObject("deliveryInfo");
            if (delivery != null) {
                total += delivery.getAsJsonObject("acceptedDeliveryChargeQuotation").get("charge").getAsDouble();
            }
            purchase.addProperty("trackingNumber", b.newId("T"));
            purchase.add("consumerId", req.consumer().get("consumerId"));
            purchase.addProperty("businessId", req.group(1));
            purchase.addProperty("purchaseStatus", "PENDING");
            purchase.addProperty("pickupMethodSubtype", delivery == null ? "IN_STORE" : "DELIVERY");
            purchase.addProperty("total", total);
            purchase.add("items", req.body.get("items"));
            b.data.getAsJsonArray("purchases").asList().add(0, purchase);   // the newest comes first
            return purchase;
        });
        b.on("PUT", BUSINESS + "/checkout/([^/]+)", req -> {
            JsonObject purchase = found(b.find("purchases", "trackingNumber", req.group(2)));
            purchase.add("processorName", req.body.get("processorName"));
            purchase.add("optionName", req.body.get("optionName"));
            return purchase;
        });
        b.on("POST", BUSINESS + "/checkout/events", req -> keep(b, "checkoutEvents", req.body));
        b.on("POST", BUSINESS + "/promo-codes/reservations", req -> {
            req.body.add("consumerId", req.consumer().get("consumerId"));
            req.body.addProperty("promoReservationId", b.newId("PR"));
            return keep(b, "promoReservations", req.body);
        });
        b.on("DELETE", BUSINESS + "/promo-codes/reservations/([^/]+)", req -> {
            JsonObject reservation = found(b.find(list(b, "promoReservations"), "promoReservationId", req.group(2)));
            b.data.getAsJsonArray("promoReservations").remove(reservation);
            return reservation;
        });
        // Unlike a real payment route, this stub contacts no processor; it only records an UNPAID
        // payment, and only markPaid turns it PAID.
        b.on("POST", BUSINESS + "/purchases/([^/]+)/payments/(paycorp|apriva)", req -> {
            found(b.find("purchases", "trackingNumber", req.group(2)));
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentId", b.newId("PAY"));
            payment.addProperty("trackingNumber", req.group(2));
            payment.addProperty("processor", req.group(3));
            payment.add("amount", req.body.get("amount"));
            payment.addProperty("status", "UNPAID");
            return keep(b, "payments", payment);
        });
        b.on("POST", BUSINESS + "/purchases/([^/]+)/payments/complete", req -> {
            JsonObject payment = found(b.find(list(b, "payments"), "trackingNumber", req.group(2)));
            JsonObject answer = new JsonObject();
            answer.addProperty("paid", payment.get("status").getAsString().equals("PAID"));
            answer.add("status", payment.get("status"));
            return answer;
        });
        // Delivery costs 2.00 and 0.50 an item.
        b.on("POST", BUSINESS + "/delivery/quote", req -> {
            double charge = 2.0;
            for (JsonElement item : req.body.getAsJsonArray("items")) {
                charge += 0.5 * item.getAsJsonObject().get("count").getAsInt();
            }
            JsonObject quotation = new JsonObject();
            quotation.addProperty("quotationId", b.newId("DQ"));
            quotation.addProperty("charge", charge);
            JsonObject answer = new JsonObject();
            answer.add("quotation", quotation);
            return answer;
        });
        b.on("POST", BUSINESS + "/rewards/later", req -> {
            req.body.add("consumerId", req.consumer().get("consumerId"));
            return keep(b, "rewardsLater", req.body);
        });
    }

    /** Billing's word that the payment of this order went through; only tests call it. */
    public static void markPaid(String trackingNumber) {
        backend.find(list(backend, "payments"), "trackingNumber", trackingNumber).addProperty("status", "PAID");
    }

    private static JsonObject quote(Backend b, JsonArray items) {
        JsonArray entries = new JsonArray();
        double total = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = b.find("products", "productId", item.get("productId").getAsString());
            if (product == null) {
                throw Backend.fail(404, "E3001");
            }
            int count = item.get("count").getAsInt();
            double price = product.getAsJsonObject("price").get("lowest").getAsDouble();
            JsonObject entry = new JsonObject();
            entry.add("productId", product.get("productId"));
            entry.add("productName", product.get("name"));
            entry.addProperty("count", count);
            entry.addProperty("variantPrice", price);
            entry.addProperty("itemPrice", price * count);
            entries.add(entry);
            total += price * count;
        }
        JsonObject quote = new JsonObject();
        quote.add("purchaseEntries", entries);
        quote.addProperty("total", total);
        return quote;
    }

    private static JsonObject found(JsonObject record) {
        if (record == null) {
            throw Backend.fail(404, "E9002");
        }
        return record;
    }

    private static String list(Backend b, String name) {
        if (!b.data.has(name)) {
            b.data.add(name, new JsonArray());
        }
        return name;
    }

    private static JsonObject keep(Backend b, String name, JsonObject record) {
        b.data.getAsJsonArray(list(b, name)).add(record);
        return record;
    }
}
