/*
 * Immutable challenge data that MessageSender reads. opaque must not be null, because it is tested
 * with isEmpty to decide whether the Digest header includes it.
 */
package rtsp;

/**
 * A WWW-Authenticate challenge: scheme 1 is Basic, 2 is Digest.
 */
public final class AuthInfo {
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }
}
