package io.jalrivik.stub;

final class AuthRoutes {

    static void register(Backend b) {
    }
}
