package io.jalrivik.stub;

final class CatalogRoutes {

    static void register(Backend b) {
    }
}
