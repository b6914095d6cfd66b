/*
 * A category row, parsed by Gson from the categories call and stored by CacheUpdateTask.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import lombok.Getter;

@Getter
public class CategoryCache extends RealmObject {
    private String categoryId;
    private String name;
    private String parentCategoryId;
}
