// Replacement for the Firebase Realtime Database's error (not served here): the in-memory database
// never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
}
