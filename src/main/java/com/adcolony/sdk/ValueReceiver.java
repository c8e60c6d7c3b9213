/*
 * A single-method callback that takes any value, so a lambda can implement it.
 */
package com.adcolony.sdk;

// Receives a value.
public interface ValueReceiver {
    void receive(Object value);
}
