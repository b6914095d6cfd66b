package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (Realm's native core does not load on the JVM): all objects of
 * a type, or those whose field path (such as "category.categoryId") equals a value.
 */
public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    private final Class<E> type;
    private String fieldPath;
    private String value;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /**
     * Each call replaces the previous condition, whereas Realm combines chained conditions; a null
     * value makes rows throw NullPointerException.
     */
    public RealmQuery<E> equalTo(String fieldPath, String value) {
        this.fieldPath = fieldPath;
        this.value = value;
        return this;
    }

    /** Live results: they always show the store's current contents. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (E object : realm.<E>table(type)) {
            if (fieldPath == null || value.equals(value(object))) {
                rows.add(object);
            }
        }
        return rows;
    }

    private Object value(Object object) {
        try {
            for (String name : fieldPath.split("\\.")) {
                Field field = object.getClass().getDeclaredField(name);
                field.setAccessible(true);
                object = field.get(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldPath, e);
        }
    }
}
