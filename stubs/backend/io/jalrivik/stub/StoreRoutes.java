package io.jalrivik.stub;

final class StoreRoutes {

    static void register(Backend b) {
    }
}
