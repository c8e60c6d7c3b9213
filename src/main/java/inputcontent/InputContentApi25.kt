/*
 * Builds the platform InputContentInfo eagerly in the constructor, so instances can only be
 * created on API 25 or newer.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content committed by a keyboard, held in the platform InputContentInfo (API 25+). */
class InputContentApi25(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(contentUri, description, linkUri)
}
