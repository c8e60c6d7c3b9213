// Stand-in for Firebase datatransport: TransportRegistrar's transport factories; the stand-in sends nothing, so it has none.
package com.google.firebase.datatransport;

public final class TransportRegistrar {

    private TransportRegistrar() {
    }

    public static Object a(Object container) {
        return null;
    }

    public static Object b(Object container) {
        return null;
    }

    public static Object c(Object container) {
        return null;
    }
}
