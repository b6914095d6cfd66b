/*
 * A Realm row wrapping one CategoryCache; CacheUpdateTask builds one for each fetched category.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BusinessCategoryCache extends RealmObject {
    private CategoryCache category;
}
