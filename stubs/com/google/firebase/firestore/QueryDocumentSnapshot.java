/*
 * Stand-in for Firestore's QueryDocumentSnapshot: a DocumentSnapshot that a query returned.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
