/*
 * Stand-in for Firestore's WriteBatch (see FirebaseFirestore in this folder): the writes are kept
 * until commit, which applies them all at once.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final Map<DocumentReference, Map<String, Object>> writes = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentReference, Map<String, Object> data) {
        // The map is read at commit, whereas Firestore reads it here.
        writes.put(documentReference, data);
        return this;
    }

    public Task<Void> commit() {
        firestore.write(writes);
        return Tasks.forResult(null);
    }
}
