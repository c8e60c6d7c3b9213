// Stand-in for Firebase Auth: its internal zzac (the reCAPTCHA call wrapper's argument).
package com.google.firebase.auth.internal;

public final class zzac {
}
