package io.jalrivik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PurchaseRoutes {

    static void register(Backend b) {
        // The token's consumer's purchases at the business: a store's purchase counts for the store and its parent.
        b.on("GET", "/business/([^/]+)/purchases/lookup/start/(\\d+)/limit/(\\d+)", req -> {
            String consumerId = req.consumer().get("consumerId").getAsString();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement purchase : b.data.getAsJsonArray("purchases")) {
                JsonObject p = purchase.getAsJsonObject();
                JsonObject store = b.business(p.get("businessId").getAsString());
                JsonElement parent = store.get("parentBusinessId");
                if (p.get("consumerId").getAsString().equals(consumerId)
                        && (store.get("businessId").getAsString().equals(req.group(1))
                        || parent != null && parent.getAsString().equals(req.group(1)))) {
                    found.add(p);
                }
            }
            int start = Math.min(Integer.parseInt(req.group(2)), found.size());
            int end = Math.min(start + Integer.parseInt(req.group(3)), found.size());
            return Collections.singletonMap("purchases", found.subList(start, end));
        });
    }
}
