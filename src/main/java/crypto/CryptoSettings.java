package crypto;

/**
 * The crypto configuration of a DRM session.
 */
public interface CryptoSettings {
}
