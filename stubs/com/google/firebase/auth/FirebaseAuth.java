// Stand-in for Firebase Auth: FirebaseAuth (only imported by the app).
package com.google.firebase.auth;

public final class FirebaseAuth {
}
