package io.jalrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StoreRoutes {

    static void register(Backend b) {
        b.on("GET", "/business/([^/]+)/stores", req -> {
            String id = req.group(1);
            JsonArray stores = new JsonArray();
            for (JsonElement business : b.data.getAsJsonArray("businesses")) {
                JsonElement parent = business.getAsJsonObject().get("parentBusinessId");
                if (parent != null && parent.getAsString().equals(id)) {
                    stores.add(business);
                }
            }
            JsonElement preferred = req.token == null ? null : req.consumer().get("preferredBusinessId");
            JsonObject answer = new JsonObject();
            answer.add("businessSummary", b.business(id));
            answer.add("storedSummaries", stores);
            answer.add("preferredBusiness", preferred == null || preferred.isJsonNull() ? null : b.business(preferred.getAsString()));
            return answer;
        });
        // User sync: keeps the consumer's current store.
        b.on("PUT", "/consumers/me", req -> {
            JsonObject consumer = req.consumer();
            consumer.add("preferredBusinessId", req.body.get("preferredBusinessId"));
            return consumer;
        });
    }
}
