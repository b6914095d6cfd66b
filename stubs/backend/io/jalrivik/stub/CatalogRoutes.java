package io.jalrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CatalogRoutes {

    static void register(Backend b) {
        b.on("GET", "/business/([^/]+)/categories", req -> catalog(b, "categories", req.group(1)));
        b.on("GET", "/business/([^/]+)/products/summary", req -> catalog(b, "products", req.group(1)));
    }

    /** The business's entries of the named array; a store shows its parent business's catalog. */
    private static JsonArray catalog(Backend b, String array, String businessId) {
        JsonObject business = b.business(businessId);
        String owner = business.has("parentBusinessId") ? business.get("parentBusinessId").getAsString() : businessId;
        JsonArray entries = new JsonArray();
        for (JsonElement entry : b.data.getAsJsonArray(array)) {
            if (owner.equals(entry.getAsJsonObject().get("businessId").getAsString())) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
