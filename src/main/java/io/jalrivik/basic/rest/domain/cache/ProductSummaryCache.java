/*
 * A product summary, parsed by Gson from the products summary call and inserted into Realm by
 * CacheUpdateTask.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import lombok.Getter;

@Getter
public class ProductSummaryCache extends RealmObject {
    private String productId;
    private String name;
    private String thumbImage;
    private String categoryId;
    private Price price;

    /**
     * A nested price holding a lowest and a highest value, exposed only through getters.
     */
    @Getter
    public static class Price {
        private double lowest;
        private double highest;
    }
}
