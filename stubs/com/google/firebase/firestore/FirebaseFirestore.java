/*
 * Stand-in for Cloud Firestore (its SDK is not served here): a small working in-memory document
 * store with slash-separated collection paths, kept for the life of the process. Results come back
 * as play-services Tasks, so their listeners run on the main looper as with the real SDK.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Collection path to its documents, each document id to its fields. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized List<QueryDocumentSnapshot> documents(String collectionPath) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        TreeMap<String, Map<String, Object>> collection = collections.get(collectionPath);
        if (collection != null) {
            for (Map.Entry<String, Map<String, Object>> document : collection.entrySet()) {
                documents.add(new QueryDocumentSnapshot(document.getKey(), new HashMap<>(document.getValue())));
            }
        }
        return documents;
    }

    /** Writes every document of a batch at once; server timestamps take this moment. */
    synchronized void write(Map<DocumentReference, Map<String, Object>> writes) {
        Timestamp now = new Timestamp(new Date());
        for (Map.Entry<DocumentReference, Map<String, Object>> write : writes.entrySet()) {
            Map<String, Object> fields = new HashMap<>();
            for (Map.Entry<String, Object> field : write.getValue().entrySet()) {
                fields.put(field.getKey(), toStoredValue(field.getValue(), now));
            }
            DocumentReference reference = write.getKey();
            collections.computeIfAbsent(reference.getCollectionPath(), path -> new TreeMap<>())
                    .put(reference.getId(), fields);
        }
    }

    synchronized boolean update(DocumentReference reference, String field, Object value) {
        TreeMap<String, Map<String, Object>> collection = collections.get(reference.getCollectionPath());
        if (collection == null || !collection.containsKey(reference.getId())) {
            return false;
        }
        // The field name is stored as given, whereas Firestore reads dots in it as a nested path.
        collection.get(reference.getId()).put(field, toStoredValue(value, new Timestamp(new Date())));
        return true;
    }

    /** Stores values the way Firestore does: whole numbers as Long, decimals as Double, dates as Timestamp. */
    private static Object toStoredValue(Object value, Timestamp serverTime) {
        if (value instanceof FieldValue) {
            return serverTime;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        // Only top-level values are converted, whereas Firestore also converts values nested in
        // maps and lists.
        return value;
    }
}
