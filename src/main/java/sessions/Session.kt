package sessions

/** A loader built by a SessionProvider. */
interface Session
