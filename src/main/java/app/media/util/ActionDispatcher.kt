/*
 * Collects many unrelated callback, factory and data-source interfaces into one class that holds a
 * single untyped target and an integer kind. Each override casts target to the type it needs and
 * works on that object, while kind picks the branch in onResult, onStart and createAdapter. The
 * secondary constructors fix the pairing of target and kind: a capture snapshot gets 23, a content
 * provider client 19, a stream reader 5, and the kind-only constructor builds a default target. A
 * caller must only use the methods that match the target it was built with, because a cast that
 * does not match throws ClassCastException. The companion holds two static helpers for expression
 * evaluation: argument type widening and operator comparison.
 */
package app.media.util

import adapters.TabsController
import ads.RewardedAdHolder
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.HttpOrWhenException
import binaryclass.AnnotationArgumentVisitor
import binaryclass.ArrayArgumentVisitor
import binding.BoundView
import caching.LinkedCache
import capture.CaptureState
import capture.CaptureStates
import checks.Checks
import colors.Color
import collection.KeyValueMap
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import common.Constants
import common.MimeTypeUtil
import constants.ClassLiteralValue
import comparison.Greater
import comparison.GreaterOrEqual
import comparison.Less
import comparison.LessOrEqual
import comparison.Operator
import crypto.CryptoSettings
import dialogs.DialogClickListener
import drm.SessionError
import drm.SessionEvents
import encoders.EncodeOptions
import encoders.FileEncoder
import encoding.CharsetDefaults
import errors.RecaptchaConfigException
import expression.Argument
import expression.Evaluable
import expression.EvaluationException
import expression.ValueType
import fetchers.AssetPathFetcher
import fetchers.DataFetcher
import fetchers.UriFetcher
import fonts.ProviderQuery
import functions.FunctionSignature
import io.DataArrayVisitor
import io.HeaderData
import io.HeaderKind
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.BindException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import listeners.ActionRequestListener
import listeners.SignUpListener
import app.callbacks.ActionCallback
import loaders.AssetFetcherFactory
import loaders.AssetUriLoader
import loaders.ModelCache
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.MultiLoaderFactory
import loaders.UriFetcherFactory
import loaders.UriLoader
import lookup.TemplateLookup
import manifest.SegmentUri
import names.ClassId
import names.Name
import lantevik.allinone.video.R
import lantevik.allinone.video.activity.LauncherActivity
import lantevik.allinone.video.activity.ProfileEditActivity
import lantevik.allinone.video.activity.SignInActivity
import lantevik.allinone.video.activity.SignUpActivity
import lantevik.allinone.video.activity.VideoPlayerActivity
import org.json.JSONArray
import org.json.JSONObject
import platform.DeviceInfo
import playback.ProtectedSession
import playback.SessionException
import pools.BytePool
import readers.StreamReader
import rtsp.PeriodRunnable
import rtsp.StreamPeriod
import rtsp.TrackLoadable
import rtsp.TrackLoader
import rtsp.UnsupportedTransportException
import segments.SegmentIndex
import state.AppState
import support.EventCallback
import tabs.Tab
import tabs.TabListener
import tabs.TabStrip
import tabsview.TabItem
import tabsview.TabsHolder
import app.video.task.VideoLoadTask
import templates.TemplateProvider
import templating.Template
import upstream.LoadErrorAction
import upstream.Loadable
import upstream.Loader
import upstream.LoaderCallback
import utils.StringCodec
import values.DateTimeValue
import values.UrlValue

/**
 * target is a val and is shared by every override; kind is read only by createAdapter, onResult
 * and onStart, apart from choosing the default target.
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : ProtectedSession, AnnotationArgumentVisitor, OnUserEarnedRewardListener, ActionCallback, SignUpListener,
    ActionRequestListener, ProviderQuery, Continuation<Any?, Any?>, androidx.viewpager.widget.Marker, TabListener,
    EventCallback, LoaderCallback, SegmentIndex, ModelLoaderFactory, AssetFetcherFactory, FileEncoder, UriFetcherFactory,
    TemplateProvider {

    /**
     * The kind-only constructor takes its target from createTarget, so the kind decides both the
     * target object and later branching.
     */
    constructor(
        kind: Int,
    ) : this(createTarget(kind), kind)

    /**
     * The capture state is turned into a snapshot here, and that snapshot becomes the target.
     */
    constructor(captureState: CaptureState) : this(CaptureStates.toSnapshot(captureState), 23)

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, so
     * target may be null; close and query both allow for that.
     */
    constructor(context: Context, uri: Uri) :
        this(context.contentResolver.acquireUnstableContentProviderClient(uri), 19)

    /**
     * The stream is wrapped in a StreamReader using CharsetDefaults.DEFAULT, not a charset the
     * caller picks.
     */
    constructor(input: FileInputStream) : this(StreamReader(input, CharsetDefaults.DEFAULT), 5)

    companion object {
        // Default target for each kind when none is passed in.
        private fun createTarget(kind: Int): Any {
            // Kinds 14, 15, 21 and 25 get their own objects; any other kind falls to
            // LinkedCache(5, 1.0f, false). For example, building with kind 23 through this
            // constructor gives a LinkedCache target, not a capture snapshot.
            return when (kind) {
                14 -> DialogClickListener(17)
                15 -> {
                    val map = HashMap<Any?, Any?>()
                    HashMap<Any?, Any?>()
                    map
                }
                21 -> HashSet<Any?>()
                25 -> ModelCache(500L)
                else -> LinkedCache(5, 1.0f, false)
            }
        }

        // Widens integer arguments to doubles where the signature expects a number.
        @JvmStatic
        fun convertValues(
            signature: FunctionSignature,
            args: ArrayList<Any?>,
        ): ArrayList<Any?> {
            // Extra arguments past the declared list reuse the last declared type: with 2 declared
            // arguments and 4 values, indexes 2 and 3 both read types[1]. With an empty declared
            // list, lastIndex is -1 and the first lookup throws IndexOutOfBoundsException.
            val types = signature.argumentList()
            val result =
                ArrayList<Any?>(args.size)
            for ((index, value) in args.withIndex()) {
                val expectedType = (types[index.coerceAtMost(types.lastIndex)] as Argument).type
                // Only Long counts as INTEGER and only Double as NUMBER; an Int, Float or any
                // class not listed here falls to the else branch and throws.
                val actualType = when (value) {
                    is Long ->
                        ValueType.INTEGER
                    is Double ->
                        ValueType.NUMBER
                    is Boolean ->
                        ValueType.BOOLEAN
                    is String ->
                        ValueType.STRING
                    is DateTimeValue ->
                        ValueType.DATETIME
                    is Color ->
                        ValueType.COLOR
                    is UrlValue ->
                        ValueType.URL
                    is JSONObject ->
                        ValueType.DICT
                    is JSONArray ->
                        ValueType.ARRAY
                    else ->
                        if (value == null) {
                            // Null gets its own message because a null value has no class name to
                            // report.
                            throw EvaluationException("Unable to find type for null", null)
                        } else {
                            throw EvaluationException("Unable to find type for ${value.javaClass.name}", null)
                        }
                }
                // Only one conversion is done: a Long where NUMBER is expected becomes a Double,
                // so 3L turns into 3.0. Any other mismatch, such as a Long where STRING is
                // expected, is passed through unchanged for the caller to reject.
                result +=
                    if (expectedType != actualType && actualType == ValueType.INTEGER) {
                        when (expectedType) {
                            ValueType.NUMBER -> (value as Long).toDouble()
                            else -> value
                        }
                    } else {
                        value
                    }
            }
            return result
        }

        @JvmStatic
        fun evaluateComparison(
            operator: Operator,
            comparable1: Comparable<Any?>,
            comparable2: Comparable<Any?>
        ): Boolean {
            // The four operators map onto compareTo through Kotlin's comparison operators; any
            // other Operator subtype throws HttpOrWhenException.
            return when (operator) {
                is Less ->
                    comparable1 < comparable2
                is LessOrEqual ->
                    comparable1 <= comparable2
                is GreaterOrEqual ->
                    comparable1 >= comparable2
                is Greater ->
                    comparable1 > comparable2
                else ->
                    throw HttpOrWhenException(6)
            }
        }
    }

    override fun openAsset(assets: AssetManager, fileName: String): DataFetcher {
        // Each call builds a new fetcher for the named asset; nothing is cached here.
        return AssetPathFetcher(assets, fileName, 1)
    }

    override fun resolveNothing(classRef: ClassId, name: Name): AnnotationArgumentVisitor? {
        // Returns null for every class reference, so no nested annotation argument is visited.
        return null
    }

    override fun onIgnored(events: SessionEvents) {}

    /**
     * Evaluates expr with this object as its context; other overrides here may be called back
     * during eval.
     */
    fun evaluate(expr: Evaluable): Any? {
        try {
            return expr.eval(this)
        } catch (e: EvaluationException) {
            // An EvaluationException is rethrown as is so its message is not wrapped twice; any
            // other exception becomes an EvaluationException whose message falls back to empty
            // when absent, with the original kept as cause.
            throw e
        } catch (e: Exception) {
            throw EvaluationException(e.message ?: "", e)
        }
    }

    /**
     * Copies known properties into the HeaderData target by key. A value of the wrong type is
     * ignored, and an empty string for "xs" or "pn" is ignored too, so the field keeps whatever it
     * held before.
     */
    override fun applyProperty(name: Name, value: Any?) {
        val propName = name.asString()
        val header = target as HeaderData
        if ("k" == propName) {
            if (value is Int) {
                // An id missing from HeaderKind.byId stores HeaderKind.UNKNOWN rather than leaving
                // kind untouched.
                header.kind = HeaderKind.byId[value] ?: HeaderKind.UNKNOWN
            }
        } else if ("mv" == propName) {
            if (value is IntArray) {
                header.version = value
            }
        } else if ("xs" == propName) {
            if (value is String) {
                if (!value.isEmpty()) {
                    header.extraString = value
                }
            }
        } else if ("xi" == propName) {
            if (value is Int) {
                header.extraInt = value
            }
        } else if ("pn" == propName && value is String && !value.isEmpty()) {
            header.packageName = value
        }
    }

    override fun createEmpty(): CryptoSettings? {
        return null
    }

    /**
     * Returns the target itself, cast to SessionError.
     */
    override fun getSource() = target as SessionError

    override fun onLoadError(
        loadable: Loadable,
        elapsedMs: Long,
        durationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val trackLoadable = loadable as TrackLoadable
        val period = target as StreamPeriod
        // Before the period is prepared, any error is kept as the preparation error and the load
        // is not retried.
        if (!period.prepared) {
            period.preparationError = error
        } else if (error.cause is BindException) {
            // The post-increment compares the old count, so bind failures with counts 0, 1 and 2
            // return RETRY and the fourth returns DONT_RETRY. The counter rises on every bind
            // failure, including that fourth one.
            if (period.portBindRetries++ < 3) {
                return Loader.RETRY
            }
        } else {
            // Any other error after preparation becomes the playback error, tagged with the
            // track's uri.
            period.playbackError = SessionException(trackLoadable.track.uri.toString(), error)
        }
        return Loader.DONT_RETRY
    }

    override fun drmUuid(): UUID = Constants.EMPTY_UUID

    /**
     * Returns without doing anything when the strip has no click listener, no items, no item at
     * the position, or an item without an action.
     */
    override fun onItemClick(tab: Tab) {
        val strip = target as TabStrip

        if (strip.clickListener == null) return

        val position = tab.position

        val items = strip.items
        if (items != null) {
            val item = items[position] as TabItem?
            val action = if (item == null) null else item.content.action

            if (action != null) {
                // The binder is reached by casting the click listener to TabsController and its
                // holder to TabsHolder; another listener type throws ClassCastException.
                val binder = ((strip.clickListener as TabsController).holder as TabsHolder).binder
                if (action.payload != null) {
                    Checks.level
                }
                val context = binder.context
                val view = context.view
                // handler is null when the view is not a BoundView, and handle is still called
                // with that null.
                val handler = (view as? BoundView)?.getActionHandler()
                val runner = binder.runner
                val resolver = context.resolver
                // The action runs only when its enabled expression evaluates to true against the
                // current resolver; the event name passed is "click".
                if (action.enabled.evaluate(resolver) as Boolean) {
                    runner.handle(view, resolver, action, "click", null, handler)
                }
            }
        }
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedMs: Long, durationMs: Long, released: Boolean) {
        // The only effect is the cast, which throws if the loadable is not a TrackLoadable.
        loadable as TrackLoadable
    }

    override fun createAdapter(registry: MultiLoaderFactory): ModelLoader {
        // Kind 24 builds an asset loader from the AssetManager target; every other kind gets a
        // UriLoader. Both receive this object as a constructor argument.
        return when (kind) {
            24 -> {
                AssetUriLoader(0, target as AssetManager?, this)
            }

            else -> UriLoader(this)
        }
    }

    override fun getStateCode(): Int = 1

    override fun onPlaybackError(error: SessionException) {
        val period = target as StreamPeriod
        // A transport failure switches to TCP only once: after usingTcp is set, a second
        // UnsupportedTransportException is stored as the playback error instead.
        if (error is UnsupportedTransportException && !period.usingTcp) {
            StreamPeriod.retryWithTcp(period)
        } else {
            period.playbackError = error
        }
    }

    override fun onPreparationError(message: String?, cause: IOException?) {
        // The cause is attached only when present, so the stored IOException always carries the
        // message.
        val error = if (cause == null) IOException(message) else IOException(message, cause)
        (target as StreamPeriod).preparationError = error
    }

    override fun onReleased(events: SessionEvents) {}

    /**
     * Returns false for every name.
     */
    override fun isSecureRequired(name: String): Boolean {
        return false
    }

    fun formatSupport(format: androidx.media3.common.Format): Int {
        val mimeType = format.sampleMimeType
        // A null mime type or a non-image type gives capabilities built from 0. Image types get 4
        // when listed and the platform allows them, and 1 otherwise.
        if (mimeType != null && MimeTypeUtil.isImage(mimeType)) {
            val sdkVersion = DeviceInfo.sdkInt
            // Example: "image/avif" on API 33 misses the UPSIDE_DOWN_CAKE check, falls out of the
            // when and returns the value built from 1. "image/heic" needs API 26 (O) or higher,
            // and the four common formats need no check.
            when (format.sampleMimeType) {
                "image/avif" ->
                    if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        return com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(4, 0, 0, 0)
                    }
                "image/heic", "image/heif" ->
                    if (sdkVersion >= Build.VERSION_CODES.O) {
                        return com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(4, 0, 0, 0)
                    }
                "image/jpeg", "image/webp", "image/bmp", "image/png" ->
                    return com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(4, 0, 0, 0)
            }
            return com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(1, 0, 0, 0)
        }
        return com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(0, 0, 0, 0)
    }

    override fun onResult(
        credentials: String,
        targetPackage: String,
        targetUri: String
    ) {
        // Kind 9 handles the launcher's result; every other kind is treated as a
        // ProfileEditActivity result.
        when (kind) {
            9 -> {
                val home = target as LauncherActivity
                // The progress bar is hidden before branching, so every result path clears it.
                home.progressBar.setVisibility(View.GONE)

                if (credentials == "1") {
                    // A targetPackage of "-1" or "-2" shows the unauthorized dialog with targetUri
                    // as its text; any other value resets the database and starts loading videos.
                    if (targetPackage != "-1" && targetPackage != "-2") {
                        home.database.reset()
                        VideoLoadTask(home, home).execute()
                    } else {
                        home.showErrorDialog(home.getString(R.string.err_unauthorized_access), targetUri)
                    }
                } else {
                    // A credentials value other than "1" shows the server-not-connected dialog.
                    home.showErrorDialog(
                        home.getString(R.string.err_server_not_connected),
                        home.getString(R.string.err_server)
                    )
                }
            }
            else -> {
                val forgot = target as ProfileEditActivity
                // The dialog opened in onStart is dismissed before any branch, so every result
                // path closes it.
                forgot.progressDialog.dismiss()
                if (credentials == "1") {
                    // On success, name, email and mobile are each encoded through the StringCodec
                    // and written under their own keys, and each edit is applied on its own.
                    if (targetPackage == "1") {
                        val namePrefs = forgot.prefManager
                        val name = (namePrefs.codec as StringCodec).encode(forgot.nameField.getText().toString())
                        val nameEditor = namePrefs.editor as SharedPreferences.Editor
                        nameEditor.putString("name", name)
                        nameEditor.apply()
                        val emailPrefs = forgot.prefManager
                        val email = (emailPrefs.codec as StringCodec).encode(forgot.emailField.getText().toString())
                        val emailEditor = emailPrefs.editor as SharedPreferences.Editor
                        emailEditor.putString("email", email)
                        emailEditor.apply()
                        val mobilePrefs = forgot.prefManager
                        val mobile = (mobilePrefs.codec as StringCodec).encode(forgot.mobileField.getText().toString())
                        val mobileEditor = mobilePrefs.editor as SharedPreferences.Editor
                        mobileEditor.putString("mobile", mobile)
                        mobileEditor.apply()
                        // A non-empty password field clears the stored "rem" flag and "pass"
                        // value.
                        if (!forgot.passwordField.getText().toString().isEmpty()) {
                            val passwordEditor = forgot.prefManager.editor as SharedPreferences.Editor
                            passwordEditor.putBoolean("rem", false)
                            passwordEditor.putString("pass", "")
                            passwordEditor.apply()
                        }
                        // The flag is set before finish so other screens can see the profile
                        // changed; the toast uses the activity as its context after finish was
                        // called.
                        AppState.profileUpdated = true
                        forgot.finish()
                        Toast.makeText(forgot, targetUri, Toast.LENGTH_SHORT).show()
                    } else if (targetUri.contains("Email address already used")) {
                        forgot.emailField.setError(targetUri)
                        forgot.emailField.requestFocus()
                    } else {
                        androidx.media3.session.legacy.StoredValue.showToast(forgot, targetUri)
                    }
                } else {
                    androidx.media3.session.legacy.StoredValue.showToast(forgot, forgot.getString(R.string.err_server_not_connected))
                }
            }
        }
    }

    /**
     * Together with the other segment methods, this describes one segment that starts at index 0
     * and time 0 and spans the whole period; getSegmentUri returns target for it.
     */
    override fun getSegmentTimeUs(segmentIndex: Long): Long {
        return 0L
    }

    override fun requestAccountAction(
        success: String,
        status: String,
        message: String,
        count: Int,
        rating: String?,
        review: String?
    ) {
        val player = target as VideoPlayerActivity
        // The toast with message is shown whenever success is "1"; the rating fields change only
        // when status is also "1".
        if (success == "1") {
            if (status == "1") {
                try {
                    player.currentVideo.averageRating = count.toString()
                    // Example: a stored totalRate of "12" becomes "13". A value that does not
                    // parse throws inside the try, after averageRating has already been changed,
                    // so userRating and userReview keep their old values.
                    player.currentVideo.totalRate = (Integer.parseInt(player.currentVideo.totalRate) + 1).toString()
                    player.currentVideo.userRating = rating.toString()
                    player.currentVideo.userReview = review.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Toast.makeText(player, message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(player, player.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show()
        }
    }

    override fun close() {
        // A null client, which happens when no provider was found, is skipped.
        val client = target as ContentProviderClient?
        client?.release()
    }

    override fun getSegmentDurationUs(segmentIndex: Long, periodDurationUs: Long): Long {
        // The single segment lasts the whole period.
        return periodDurationUs
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedMs: Long, durationMs: Long) {
        val trackLoadable = loadable as TrackLoadable
        val period = target as StreamPeriod
        // A non-zero buffered position means data arrived. The loader running this loadable is
        // cancelled, matched by identity, and the client state is set to 1 even when no loader
        // matches.
        if (period.getBufferedPositionUs() != 0L) {
            var index = 0
            while (true) {
                val loaders = period.trackLoaders
                if (index >= loaders.size) {
                    break
                }
                val loader = loaders[index] as TrackLoader
                if (loader.loadInfo.loadable === trackLoadable) {
                    loader.cancel()
                    break
                }
                index++
            }
            period.client.state = 1
            return
        }
        // With nothing buffered, the period switches to TCP unless it already uses TCP, in which
        // case nothing happens.
        if (!period.usingTcp) {
            StreamPeriod.retryWithTcp(period)
        }
    }

    override fun showMessage(rating: String?, review: String?) {
        val player = target as VideoPlayerActivity
        player.currentVideo.userRating = rating.toString()
        // The rating is stored as its string form, while the review is stored as it is.
        player.currentVideo.userReview = review
    }

    override fun getSegmentIndexAt(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(templateId: String): Template? =
        (target as KeyValueMap<String, Template?>).getOrDefault(
            templateId,
            null
        )

    override fun getNextAvailableTimeUs(periodDurationUs: Long, nowMs: Long): Long {
        // C.TIME_UNSET (Long.MIN_VALUE + 1) is returned for every input.
        return androidx.media3.common.C.TIME_UNSET
    }

    override fun getSegmentUri(segmentIndex: Long): SegmentUri {
        // Returns target for every index, matching the single-segment layout above.
        return target as SegmentUri
    }

    /**
     * Copies the input stream into the file through a pooled 65536-byte buffer and returns true
     * only when the copy and the close both finish. The input stream is left open for the caller
     * to close.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as BytePool
        val buffer = pool.acquire(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 at end of stream; a read of 0 bytes writes nothing and loops
                // again.
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // The close sits inside the try so a failing flush counts as a failure; the finally
            // closes again, which covers the error path.
            output.close()
            success = true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is on for this tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failure, and must not be
            // used after this.
            pool.release(buffer)
        }
        return success
    }

    override fun visitEnd() {}

    override fun createPartReader(name: Name): ArrayArgumentVisitor? {
        val propName = name.asString()
        // "d1" and "d2" get array readers that differ only by their index argument, 0 or 1; any
        // other name gets null, so that array is not read.
        if ("d1" == propName) {
            return DataArrayVisitor(this, 0)
        }
        if ("d2" == propName) {
            return DataArrayVisitor(this, 1)
        }
        return null
    }

    override fun visitNestedClass(name: Name, classRef: ClassId, entryName: Name) {}

    override fun onSelected(tab: Tab) {
        // Without a click listener, selecting a tab does nothing; otherwise the pager moves to the
        // tab's position.
        val listener = (target as TabStrip).clickListener ?: return

        val position = tab.position

        ((listener as TabsController).holder as TabsHolder).pager.currentItem = position
    }

    override fun onStart() {
        // Shows the progress indicator for kind 9 or kind 11. Every other kind is cast to
        // SignUpActivity, whose dialog onSignUpResult dismisses.
        when (kind) {
            9 -> (target as LauncherActivity).progressBar.setVisibility(View.VISIBLE)
            11 -> (target as ProfileEditActivity).progressDialog.show()
            else -> (target as SignUpActivity).progressDialog.show()
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdHolder).rewardListener.onUserEarnedReward()
    }

    override fun getFirstAvailableSegmentIndex(periodDurationUs: Long, nowMs: Long): Long {
        return 0L
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun requireTemplate(templateId: String, json: JSONObject): Template =
        TemplateLookup.resolve(this, templateId, json)

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client returns null, so no provider is queried.
        val client = target as ContentProviderClient? ?: return null
        return try {
            // The selection is fixed to "query = ?", so selectionArgs should supply exactly that
            // one value. A RemoteException is logged and turned into a null cursor.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Builds a new fetcher per uri over the ContentResolver target.
     */
    override fun streamFromUri(uri: Uri): DataFetcher = UriFetcher(target as ContentResolver?, uri, 1)

    override fun then(task: Task<Any?>): Any? {
        // On success, the reCAPTCHA client from the task runs the RecaptchaAction held as target,
        // and the task it returns continues the chain.
        if (task.isSuccessful) {
            return (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
        }
        // checkNotNull throws NullPointerException if a failed task has no exception.
        val taskException = Preconditions.checkNotNull(task.exception)
        if (taskException is RecaptchaConfigException) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - ${taskException.message}")
            }
            // A config-fetch error is logged at INFO only when that level is loggable, and is
            // turned into a completed task so the chain goes on without failing.
            return Tasks.forResult("")
        }
        // Any other failure is passed on as a failed task.
        return Tasks.forException<Any>(taskException)
    }

    override fun onSignUpResult(
        success: String,
        status: String,
        message: String,
        userId: String?,
        userName: String?,
        userEmail: String?
    ) {
        val activity = target as SignUpActivity
        // The progress dialog is dismissed before any branch.
        activity.progressDialog.dismiss()
        if (success == "1") {
            // A status of "-1" shows the unauthorized dialog. Any other non-"1" status puts
            // messages containing "already" or "Invalid email format" on the email field, and
            // shows other messages as a toast.
            if (status != "1") {
                if (status != "-1") {
                    if (!message.contains("already") && !message.contains("Invalid email format")) {
                        androidx.media3.session.legacy.StoredValue.showToast(activity, message)
                    } else {
                        activity.emailField.setError(message)
                        activity.emailField.requestFocus()
                    }
                } else {
                    androidx.appcompat.app.AppDialogs.showMessageDialog(
                        activity,
                        activity.getString(R.string.err_unauthorized_access),
                        message,
                        DialogClickListener(16)
                    )
                }
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                val intent = Intent(activity, SignInActivity::class.java)
                // CLEAR_TOP finishes any activities above an existing SignInActivity in the task,
                // and this activity finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("from", "")
                activity.startActivity(intent)
                activity.finish()
            }
        } else {
            // A success value other than "1" shows the server-not-connected message.
            androidx.media3.session.legacy.StoredValue.showToast(
                activity,
                activity.getResources().getString(R.string.err_server_not_connected)
            )
        }
    }

    /**
     * Returns true for every call.
     */
    override fun createRequiredModuleEvenPartialActivation() = true

    override fun getFirstSegmentIndex(): Long {
        return 0L
    }

    override fun onSetup(name: Name, literal: ClassLiteralValue) {}

    override fun onSessionSetUp() {
        val period = target as StreamPeriod
        // The runnable is posted to the period's handler, so its work runs on that handler's
        // thread and not within this callback.
        period.handler.post(PeriodRunnable(period, 1))
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowMs: Long): Long {
        return 1L
    }

}
