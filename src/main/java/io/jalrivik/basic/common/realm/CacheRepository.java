/*
 * Queries the cached catalog in the Realm it was given. Results stay tied to that realm, so the
 * caller owns it and must keep it open while using them.
 */
package io.jalrivik.basic.common.realm;

import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the cached catalog.
 */
public class CacheRepository {

    private final Realm realm;

    public CacheRepository(Realm realm) {
        this.realm = realm;
    }

    public RealmResults<BusinessCategoryCache> getBusinessCategories() {
        // Returns live results backed by the realm, not a copy.
        return realm.where(BusinessCategoryCache.class).findAll();
    }

    public List<BusinessCategoryCache> getCategoryList(RealmResults<BusinessCategoryCache> results) {
        // Copies the results into a plain list, which no longer changes when the realm does.
        return new ArrayList<>(results);
    }

    public RealmResults<ProductSummaryCache> getProductSummaries() {
        return realm.where(ProductSummaryCache.class).findAll();
    }

    public ProductSummaryCache getProductSummary(String productId) {
        // Returns null when no summary with this id is cached.
        return realm.where(ProductSummaryCache.class).equalTo("productId", productId).findFirst();
    }

    public BusinessCategoryCache getCategoryOfProduct(String productId) {
        // Two lookups: the product's summary gives its category id, and that id finds the category
        // entry. The product must be cached for the first lookup to succeed.
        return realm.where(BusinessCategoryCache.class)
                .equalTo("category.categoryId", getProductSummary(productId).getCategoryId()).findFirst();
    }
}
