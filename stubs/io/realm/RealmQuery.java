/*
 * Stand-in for Realm Java's io.realm.RealmQuery (0.87-era API; Realm is not served here).
 * Conditions name the model's fields; they are checked against the stored objects when the
 * query, or results made from it, are read.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Long> equalTo = new HashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        // A second condition on the same field replaces the first in this stub, whereas Realm
        // combines repeated conditions with AND.
        equalTo.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return new RealmResults<>(this, fieldName);
    }

    List<E> find() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object) && matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    private boolean matches(RealmObject object) {
        for (Map.Entry<String, Long> condition : equalTo.entrySet()) {
            if (((Number) value(object, condition.getKey())).longValue() != condition.getValue()) {
                return false;
            }
        }
        return true;
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            // An unknown field name fails here only when the query is read, whereas Realm rejects
            // it when the condition is added.
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }
}
