package io.jalrivik.stub;

final class CheckoutRoutes {

    static void register(Backend b) {
    }
}
