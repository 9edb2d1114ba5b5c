// Replacement for the Firebase Realtime Database (not served here): one database in memory per
// process, shared by every activity in it. A value is kept per path.
package com.google.firebase.database;

import java.util.HashMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final HashMap<String, Object> values = new HashMap<>();
    final HashMap<String, DatabaseReference> references = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public synchronized DatabaseReference getReference(String path) {
        return references.computeIfAbsent(path, p -> new DatabaseReference(this, p));
    }
}
