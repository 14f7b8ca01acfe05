/*
 * Stand-in for Firestore's Query (see FirebaseFirestore in this folder): equality filters, one
 * ordering and a limit over the documents of one collection.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final Map<String, Object> equalityFilters;
    private String orderByField;
    private Direction orderByDirection;
    private long limit = -1;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
        this.equalityFilters = new LinkedHashMap<>();
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.equalityFilters.putAll(equalityFilters);
        query.orderByField = orderByField;
        query.orderByDirection = orderByDirection;
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.equalityFilters.put(field, value);
        return query;
    }

    /**
     * Replaces any earlier ordering, whereas chained orderBy calls in Firestore add further sort
     * fields.
     */
    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderByField = field;
        query.orderByDirection = direction;
        return query;
    }

    /**
     * Firestore rejects a limit that is not positive; here zero gives no documents and a negative
     * one means no limit.
     */
    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> results = new ArrayList<>();
        for (QueryDocumentSnapshot document : firestore.documents(path)) {
            if (matches(document)) {
                results.add(document);
            }
        }
        if (orderByField != null) {
            Comparator<QueryDocumentSnapshot> order =
                    (first, second) -> compareValues(first.get(orderByField), second.get(orderByField));
            results.sort(orderByDirection == Direction.DESCENDING ? order.reversed() : order);
        }
        if (limit >= 0 && results.size() > limit) {
            results = new ArrayList<>(results.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(results));
    }

    /** Every equality filter must hold, and a document without the ordered field is left out. */
    private boolean matches(QueryDocumentSnapshot document) {
        for (Map.Entry<String, Object> filter : equalityFilters.entrySet()) {
            if (!document.contains(filter.getKey()) || !valuesEqual(document.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return orderByField == null || document.contains(orderByField);
    }

    private static boolean valuesEqual(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        return Objects.equals(stored, wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object first, Object second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        if (first instanceof Number && second instanceof Number) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        // Values of mixed kinds can throw here, where Firestore orders them by type.
        return ((Comparable) first).compareTo(second);
    }
}
