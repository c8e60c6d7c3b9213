package com.adcolony.sdk;

// Receives a value.
public interface r3_2 {
    void a(Object obj);
}
