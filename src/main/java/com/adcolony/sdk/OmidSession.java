package com.adcolony.sdk;

// A measurement session handle.
public class OmidSession {
}
