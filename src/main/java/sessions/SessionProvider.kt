package sessions

interface SessionProvider {
    fun createSession(registry: SessionRegistry): Session
}
