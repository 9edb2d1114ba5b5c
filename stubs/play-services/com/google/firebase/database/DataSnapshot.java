// Replacement for the Firebase Realtime Database's snapshot (not served here): numbers are read as
// the number class asked for, as Firebase converts them.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        if (value instanceof Number && type == Integer.class) return type.cast(((Number) value).intValue());
        if (value instanceof Number && type == Long.class) return type.cast(((Number) value).longValue());
        return type.cast(value);
    }
}
