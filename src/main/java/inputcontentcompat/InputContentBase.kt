package inputcontentcompat

import android.content.ClipDescription
import android.net.Uri

/** Content committed by a keyboard, below API 25. */
class InputContentBase(
    @JvmField val contentUri: Uri,
    @JvmField val description: ClipDescription,
    @JvmField val linkUri: Uri?
)
