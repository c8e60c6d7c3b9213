/*
 * Immutable credentials kept apart from the session uri, which MessageSender reads to build
 * Authorization headers.
 */
package rtsp;

/**
 * The user name and password taken from an rtsp:// uri.
 */
public final class AuthUserInfo {
    public final String username;
    public final String password;

    public AuthUserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
