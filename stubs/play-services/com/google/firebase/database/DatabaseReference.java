// Replacement for the Firebase Realtime Database's reference (not served here): a listener hears
// the path's current value when it is added, and every value set after.
package com.google.firebase.database;

import java.util.ArrayList;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final ArrayList<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value) {
        synchronized (database) {
            database.values.put(path, value);
        }
        for (ValueEventListener listener : new ArrayList<>(listeners))
            listener.onDataChange(new DataSnapshot(value));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        synchronized (database) {
            listener.onDataChange(new DataSnapshot(database.values.get(path)));
        }
        return listener;
    }
}
