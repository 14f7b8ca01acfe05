/*
 * Stand-in for Firestore's DocumentReference (see FirebaseFirestore in this folder).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    String getCollectionPath() {
        return collectionPath;
    }

    /** Sets one field of an existing document; fails, as Firestore does, when there is none. */
    public Task<Void> update(String field, Object value) {
        if (firestore.update(this, field, value)) {
            return Tasks.forResult(null);
        }
        // Firestore fails here with a FirebaseFirestoreException of code NOT_FOUND, not
        // IllegalStateException.
        return Tasks.forException(new IllegalStateException("No document to update: " + collectionPath + "/" + id));
    }
}
