package sessions

/** The registry a SessionProvider builds its session for. */
interface SessionRegistry
