/*
 * Builder for a ContentPayload: set the link, flags and extras, then call build.
 */
package app.view.util

import android.net.Uri
import android.os.Bundle

/** Builder of a ContentPayload (content info compat builder). */
interface ContentHolder {
    fun build(): ContentPayload

    fun setLinkUri(uri: Uri?)

    fun setFlags2(flags: Int)

    fun setExtras(extras: Bundle)
}
