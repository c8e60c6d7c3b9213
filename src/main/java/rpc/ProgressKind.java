/*
 * Three values that tell a listener how far a closed call got.
 */
package rpc;

/**
 * How far a closed call got: processed by the server, refused before sending, or dropped.
 */
public enum ProgressKind {
    PROCESSED, REFUSED, DROPPED
}
