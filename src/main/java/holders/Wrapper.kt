package holders

import android.view.ContentInfo

/** Holds the platform ContentInfo. */
class Wrapper(@JvmField val info: ContentInfo)
