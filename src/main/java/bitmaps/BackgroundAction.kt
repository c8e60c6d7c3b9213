/*
 * A Runnable that, when run, loads the data source into the holder's target on whatever thread
 * runs it.
 */
package bitmaps

import app.view.util.ViewHolder
import sources.DataSource

/** Kind 25: loads the source into the holder's target. */
class BackgroundAction(
    @JvmField val kind: Int,
    @JvmField val source: DataSource,
    @JvmField val holder: ViewHolder
) : Runnable {
    override fun run() {
        source.load(holder.target)
    }
}
