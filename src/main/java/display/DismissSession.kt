package display

import android.app.Activity

/** The display and the activity whose message the auto-dismiss timer ends. */
class DismissSession(@JvmField val display: MessageDisplay, @JvmField val activity: Activity)
