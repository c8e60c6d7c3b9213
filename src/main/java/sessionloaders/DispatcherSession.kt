package sessionloaders

import app.media.util.ActionDispatcher
import sessions.Session

/** A session that loads through the given dispatcher. */
class DispatcherSession(@JvmField val dispatcher: ActionDispatcher) : Session
