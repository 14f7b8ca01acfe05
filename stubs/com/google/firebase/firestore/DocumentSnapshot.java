/*
 * Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore in this folder): typed getters
 * over a copy of one document's stored fields.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }

    /**
     * Plain key lookup: unlike Firestore, a dotted name is not read as a path into nested maps.
     */
    public boolean contains(String field) {
        return data.containsKey(field);
    }

    /**
     * Package-private here, while Firestore's DocumentSnapshot has a public get.
     */
    Object get(String field) {
        return data.get(field);
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) data.get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) data.get(field);
    }

    public Double getDouble(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.doubleValue();
    }

    public Long getLong(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.longValue();
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{" + id + "=" + data + "}";
    }
}
