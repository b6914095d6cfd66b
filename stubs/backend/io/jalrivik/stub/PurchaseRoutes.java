package io.jalrivik.stub;

final class PurchaseRoutes {

    static void register(Backend b) {
    }
}
