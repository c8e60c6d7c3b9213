package payloads;

/**
 * A payload that is encoded to bytes.
 */
public interface Payload {
}
