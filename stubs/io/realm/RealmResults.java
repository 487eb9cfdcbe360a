/*
 * Stand-in for Realm Java's io.realm.RealmResults (0.87-era API; Realm is not served here).
 * Results are live: each read runs the query again, so later commits show without a new query.
 */
package io.realm;

import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> {

    private final RealmQuery<E> query;
    private final String sortField;

    RealmResults(RealmQuery<E> query, String sortField) {
        this.query = query;
        this.sortField = sortField;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> results() {
        List<E> found = query.find();
        found.sort(Comparator.comparing(object -> (Comparable) RealmQuery.value(object, sortField)));
        return found;
    }

    public int size() {
        return results().size();
    }

    public E get(int location) {
        return results().get(location);
    }

    /** The highest value of a number field, or null when there are no results. */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : results()) {
            Number value = (Number) RealmQuery.value(object, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }
}
