package io.jalrivik.stub;

import com.google.gson.JsonObject;

import io.jalrivik.basic.rest.StatusCode;

final class AuthRoutes {

    static void register(Backend b) {
        b.on("POST", "/consumers/signup", req -> {
            String email = req.body.get("username").getAsString();
            if (b.find("consumers", "email", email) != null) {
                throw Backend.fail(409, StatusCode.CONSUMER_ALREADY_EXISTS);
            }
            JsonObject consumer = req.body.getAsJsonObject("consumer").deepCopy();
            consumer.addProperty("consumerId", b.newId("consumer-"));
            consumer.addProperty("email", email);
            consumer.add("password", req.body.get("password"));
            consumer.addProperty("mobileVerified", false);
            b.data.getAsJsonArray("consumers").add(consumer);
            JsonObject answer = new JsonObject();
            answer.add("consumerId", consumer.get("consumerId"));
            return answer;
        });
        b.on("POST", "/consumers/signin", req -> {
            JsonObject consumer = b.find("consumers", "email", req.body.get("username").getAsString());
            if (consumer == null || !consumer.get("password").equals(req.body.get("password"))) {
                throw Backend.fail(401, StatusCode.INVALID_LOGIN_CREDENTIALS);
            }
            return token(b, consumer);
        });
        // The code must match the consumer's "confirmationCode"; the password becomes the new one.
        b.on("POST", "/consumers/signin/confirmation", req -> {
            JsonObject consumer = b.find("consumers", "email", req.body.get("username").getAsString());
            if (consumer == null || !req.body.get("confirmationCode").equals(consumer.get("confirmationCode"))) {
                throw Backend.fail(401, StatusCode.INVALID_LOGIN_CREDENTIALS);
            }
            consumer.add("password", req.body.get("password"));
            return token(b, consumer);
        });
        b.on("POST", "/consumers/me/mobile", req -> {
            JsonObject consumer = req.consumer();
            consumer.add("mobileNumber", req.body.get("mobileNumber"));
            consumer.addProperty("mobileVerified", false);
            return null;
        });
        // Verified when the number is the one submitted for the consumer.
        b.on("POST", "/consumers/me/mobile/verification", req -> {
            JsonObject consumer = req.consumer();
            boolean verified = req.body.get("mobileNumber").equals(consumer.get("mobileNumber"));
            if (verified) {
                consumer.addProperty("mobileVerified", true);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("verified", verified);
            return answer;
        });
    }

    private static JsonObject token(Backend b, JsonObject consumer) {
        String token = b.newId("token-");
        b.data.getAsJsonObject("tokens").add(token, consumer.get("consumerId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }
}
