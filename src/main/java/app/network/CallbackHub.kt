/*
 * Bundles many unrelated callback and factory roles into one class. The kind field picks a role,
 * and target holds the object that role works on. Each method casts target to the type it expects,
 * so a method only works on an instance built with a matching target; otherwise the cast throws
 * ClassCastException. Header roles keep their data in target, either as a flat name/value array
 * (kind 1) or as a HeaderStore (kind 25) that addHeader fills. The sign-in and password-reset
 * callbacks drive their activity's progress dialog, shared preferences and toasts.
 */
package app.network

import adcache.AdCache

import adformats.LoadedAd

import ads.AdLoadListener
import ads.AdUnit

import adtasks.AdLoadTask

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.SparseArray
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SharedParts
import androidx.media3.session.legacy.StoredValue

import annotations.Annotations

import binaryclass.AnnotationArgumentVisitor
import binaryclass.ArrayArgumentVisitor

import classmap.MappedClass

import collect.EntryChecks
import collect.ValueMap

import collection.KeyValueMap

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.zzac

import constants.ClassLiteralValue

import descriptors.ClassDescriptor
import descriptors.CopyBuilder
import descriptors.FunctionDescriptor
import descriptors.Visibility

import drm.DrmConfig

import engine.EngineJob
import engine.EngineJobListener

import executors.TaskExecutor

import fetchers.AssetPathFetcher
import fetchers.DataFetcher
import fetchers.UriFetcher

import fonts.TypefaceProvider

import formats.MediaFormat

import functions.SimpleFunction

import graph.Neighbors

import headerstore.HeaderStore

import httpheaders.HeadersBuilder

import io.appmetrica.analytics.impl.OwnerCallback

import java.io.IOException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import app.callbacks.ActionCallback
import listeners.ResultCallback

import loaders.AssetFetcherFactory
import loaders.AssetUriLoader
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.MultiLoaderFactory
import loaders.UriFetcherFactory
import loaders.UriLoader

import mapping.ClassMapper

import io.DataArrayVisitor
import io.HeaderData

import names.ClassId
import names.Name

import lantevik.allinone.video.R
import lantevik.allinone.video.activity.ForgotPasswordActivity
import lantevik.allinone.video.activity.SignInActivity

import org.chromium.net.c_2

import org.json.JSONObject

import parameters.ValueParameters

import pools.Pool
import pools.PoolFactory

import registry.Registry

import rtsp.RtspHeaders
import rtsp.StreamPeriod
import rtsp.TrackLoadable

import templating.Template

import templates.TemplateProvider

import lookup.TemplateLookup

import textviews.TextViewHelper

import types.KotlinType

import upstream.LoadErrorAction
import upstream.Loadable
import upstream.Loader
import upstream.LoaderCallback

class CallbackHub : AdLoadListener, CopyBuilder, AnnotationArgumentVisitor, ActionCallback, ResultCallback,
    PoolFactory, Continuation<Any?, Any?>, TemplateProvider, Neighbors, c_2, LoaderCallback,
    ModelLoaderFactory, AssetFetcherFactory, UriFetcherFactory, Registry {

    /** Selects which of the roles below this instance plays. */
    @JvmField
    var kind: Int = 0

    /** The object the selected role works on. */
    @JvmField
    var target: Any? = null

    /**
     * Sets only the role and leaves target null, so any method that casts target fails until
     * target is assigned.
     */
    constructor(kind: Int, z: Boolean) {
        this.kind = kind
    }

    /**
     * Fixes the role to kind 16 and rejects a null argument through Preconditions before storing
     * it.
     */
    constructor(c: zzac) {
        kind = 16

        Preconditions.checkNotNull(c)
        target = c
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(typefaceProvider: TypefaceProvider) {
        kind = 20
        target = typefaceProvider
    }

    /**
     * Copies the builder's alternating name/value list into an array, which toString reads back in
     * pairs for kind 1. For example, ["Host", "a", "Accept", "b"] prints two lines.
     */
    constructor(builder: HeadersBuilder) {
        kind = 1
        val names = builder.namesAndValues
        target = names.toTypedArray()
    }

    /**
     * Creates an empty container for the kinds that need one: a SparseArray for 8, the HeaderStore
     * that addHeader fills for 25, and the KeyValueMap that get searches for 29. Every other kind
     * gets a plain placeholder object.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            8 -> SparseArray<Any?>()
            25 -> HeaderStore(12)
            29 -> KeyValueMap<Any?, Any?>()
            else -> Any()
        }
    }

    override fun openAsset(manager: AssetManager, path: String): DataFetcher {
        return AssetPathFetcher(manager, path, 0)
    }

    /**
     * Always returns null, so nested annotation arguments never get a visitor.
     */
    override fun resolveNothing(classId: ClassId, name: Name): AnnotationArgumentVisitor? {
        return null
    }

    constructor(errorView: TextView?) {
        kind = 18

        target = TextViewHelper(errorView)
    }

    /**
     * Handles the sign-in reply. Result "1" means the server answered, and flag "1" means it
     * accepted the login. Any other result shows the not-connected error. The progress dialog is
     * dismissed first in every branch.
     */
    override fun onSignInResponse(
        result: String,
        flag: String,
        message: String,
        userId: String,
        token: String,
        email: String,
        username: String,
        phone: String
    ) {
        val activity = target as SignInActivity
        activity.progressDialog.dismiss()
        if (result == "1") {
            if (flag == "1") {
                // Stores the typed email and password and the checkbox state alongside the
                // server's user data, and tags the login type as "Normal".
                activity.sharedPref.setLoginDetails(
                    userId,
                    token,
                    username,
                    activity.emailField.text.toString(),
                    email,
                    phone,
                    "",
                    activity.checkBox.isChecked,
                    activity.passwordField.text.toString(),
                    "Normal"
                )
                // Each flag is written through a freshly fetched editor and applied. Together the
                // three flags mark the app as no longer first-open, logged in, and set to log in
                // automatically.
                var editor = activity.sharedPref.editor
                editor.putBoolean("firstopen", false)
                editor.apply()
                editor = activity.sharedPref.editor
                editor.putBoolean("islogged", true)
                editor.apply()
                editor = activity.sharedPref.editor
                editor.putBoolean("autologin", true)
                editor.apply()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                // When sign-in was opened from inside the app, the screen just closes; otherwise
                // the main screen is opened.
                if (activity.from == "app") {
                    activity.finish()
                } else {
                    activity.openMainActivity()
                }
            } else {
                // The server answered but refused the login, so only its message is shown and
                // nothing is stored.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        } else {
            StoredValue.showToast(activity, activity.getString(R.string.err_server_not_connected))
        }
    }

    /**
     * Maps each direct supertype to a MappedClass through the ClassMapper in target. mapNotNull
     * drops supertypes whose declaration is not a class descriptor, and any that mapClass maps to
     * null.
     */
    override fun getSupertypeDescriptors(node: Any?): Iterable<MappedClass> {
        val klass = node as ClassDescriptor
        val scope = target as ClassMapper
        return klass.typeConstructor.supertypes.mapNotNull {
            (it.constructor.declarationDescriptor?.original as? ClassDescriptor)?.let(scope::mapClass)
        }
    }

    override fun requireTemplate(
        id: String, json: JSONObject
    ): Template? {
        // Passes this instance as the provider, so the lookup can come back through get.
        return TemplateLookup.resolve(this, id, json)
    }

    override fun get(id: String): Template? {
        // Returns null both when the id is absent and when the stored value is null. Needs a
        // KeyValueMap target, as kind 29 creates.
        return (target as KeyValueMap<Any?, Any?>).getOrDefault(id, null) as Template?
    }

    override fun self(): CopyBuilder = this

    /**
     * Fills the kind-25 HeaderStore with request headers. User-Agent and CSeq are always added,
     * and Session only when it is non-null; for example, cseq 3 adds the value "3".
     */
    constructor(userAgent: String, session: String?, cseq: Int) : this(25) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cseq.toString())
        if (session != null) {
            addHeader("Session", session)
        }
    }

    fun addHeader(name: String, value: String) {
        // Trimming removes leading and trailing spaces and control characters from both name and
        // value. The name is then converted before it is used as the key.
        val convertedName = RtspHeaders.convertToStandardName(name.trim { it <= ' ' })
        val trimmedValue = value.trim { it <= ' ' }
        val headers = target as HeaderStore
        // The check runs before any insertion, so a failing entry leaves the map unchanged.
        EntryChecks.checkEntryNotNull(convertedName, trimmedValue)
        val map = headers.entries as ValueMap
        // Repeated names accumulate: adding CSeq twice leaves one key holding a two-element list
        // in insertion order.
        var values = map[convertedName] as MutableCollection<String>?
        if (values == null) {
            values = ArrayList()
            map[convertedName] = values
        }
        values.add(trimmedValue)
    }

    fun addHeaders(list: List<*>) {
        for (i in list.indices) {
            val header = list[i] as String
            // Splits at the first colon plus at most one following space, so "Session: ab:cd"
            // gives name "Session" and value "ab:cd". Lines without a colon are skipped.
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                val name = parts[0]
                val value = parts[1]
                addHeader(name, value)
            }
        }
    }

    /**
     * Fills the HeaderData in target from annotation arguments. "version" is kept only when it
     * arrives as an IntArray. "multifileClassName" is stored, or set to null when it is not a
     * String. Every other name is ignored.
     */
    override fun applyProperty(field: Name, value: Any?) {
        val name = field.asString()
        val holder = target as HeaderData
        if ("version" == name) {
            if (value is IntArray) {
                holder.version = value
            }
        } else if ("multifileClassName" == name) {
            holder.extraString = value as? String
        }
    }

    fun createVisitor(): RtspHeaders {
        // Returns a new RtspHeaders bound to this instance on every call.
        return RtspHeaders(this)
    }

    /** No DRM is supported: clear and protected formats alike get the default crypto type. */
    fun getCryptoType(format: MediaFormat): DrmConfig {
        return DrmConfig.DEFAULT
    }

    /** Lists the stored name/value pairs, one "name: value" pair per line. */
    override fun toString(): String {
        return when (kind) {
            1 -> {
                val buffer = StringBuilder()
                val strings = target as Array<String?>
                var i = 0
                // Loops size/2 times, so a trailing unpaired entry in an odd-length array is not
                // printed. i shl 1 is 2·i, so pair 1 reads indexes 2 and 3. Null entries print as
                // "null".
                while (i < strings.size / 2) {
                    buffer.append(strings.getOrNull(i shl 1))
                        .append(": ")
                        .append(strings.getOrNull((i shl 1) + 1))
                        .append("\n")
                    i++
                }
                buffer.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * All the copy-builder methods ignore their arguments and return this, so any chain ends at
     * build, which returns the SimpleFunction in target unchanged.
     */
    override fun withValueParameters(parameters: ValueParameters): CopyBuilder {
        return this
    }

    override fun withType(type: KotlinType): CopyBuilder {
        return this
    }

    override fun withContext(): CopyBuilder {
        return this
    }

    override fun withSourceElement(): CopyBuilder {
        return this
    }

    override fun withEmptyAnnotations(): CopyBuilder {
        return this
    }

    override fun withParameters(): CopyBuilder {
        return this
    }

    override fun withOwner(owner: ClassDescriptor): CopyBuilder {
        return this
    }

    override fun withReceiver(): CopyBuilder {
        return this
    }

    override fun onSetup(name: Name, other: ClassLiteralValue) {}

    override fun withName(name: Name): CopyBuilder {
        return this
    }

    override fun withKind(kind: Int): CopyBuilder {
        return this
    }

    override fun withDefaults(): CopyBuilder {
        return this
    }

    override fun withVisibility(visibility: Visibility): CopyBuilder {
        return this
    }

    override fun withModality(modality: Int): CopyBuilder {
        return this
    }

    override fun withSupertypes(list: List<*>): CopyBuilder {
        return this
    }

    override fun withAnnotations(additionalAnnotations: Annotations): CopyBuilder {
        return this
    }

    override fun onLoadCompleted(
        loadable: Loadable,
        startMs: Long,
        endMs: Long
    ) {
        val loadable = loadable as TrackLoadable
    }

    override fun onLoadCanceled(
        loadable: Loadable, startMs: Long, endMs: Long, released: Boolean
    ) {
        val loadable = loadable as TrackLoadable
    }

    override fun onLoadError(
        loadable: Loadable, elapsedMs: Long, loadedBytes: Long, error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val loadable = loadable as TrackLoadable
        // The error is stored as the period's preparation error only while the period is not yet
        // prepared; errors after that are dropped. DONT_RETRY is returned in every case, so a
        // failed load is never retried.
        if (!(target as StreamPeriod).prepared) {
            (target as StreamPeriod).preparationError = error
        }
        return Loader.DONT_RETRY
    }

    override fun createAdapter(factory: MultiLoaderFactory): ModelLoader {
        // Kind 27 gives an asset loader over the AssetManager in target, with this passed as its
        // factory. Every other kind gives a UriLoader built on this.
        return when (kind) {
            27 -> AssetUriLoader(0, target as AssetManager, this)
            else -> UriLoader(this)
        }
    }

    override fun createPartReader(
        field: Name
    ): ArrayArgumentVisitor? {
        val name = field.asString()
        // Picks a DataArrayVisitor mode by array name: "data" and "filePartClassNames" share mode
        // 0, and "strings" gets mode 1. Any other array gets null and is not read.
        if (name == "data" || name == "filePartClassNames") {
            return DataArrayVisitor(this, 0)
        }
        if (name == "strings") {
            return DataArrayVisitor(this, 1)
        }
        return null
    }

    override fun onResult(
        result: String,
        flag: String,
        message: String
    ) {
        // Handles the password-reset reply. Result "1" shows the server's message in both a dialog
        // and a toast; anything else shows the not-connected error. The progress dialog is
        // dismissed first either way.
        val activity = target as ForgotPasswordActivity
        activity.progressDialog.dismiss()
        if (result == "1") {
            androidx.appcompat.app.AppDialogs.showMessageDialog(
                activity,
                activity.getString(R.string.app_name),
                message,
                OwnerCallback(activity, 11)
            )
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        } else {
            StoredValue.showToast(activity, activity.getString(R.string.err_server_not_connected))
        }
    }

    override fun build(): FunctionDescriptor {
        return target as SimpleFunction
    }

    override fun visitNestedClass(name: Name, outer: ClassId, inner: Name) {
    }

    override fun buildState(): Any {
        // Builds an EngineJob from the executors, listeners and pool held in the SharedParts
        // target. Each field is cast, so one of the wrong type throws here.
        val factory = EngineJob.defaultFactory
        val holder = target as SharedParts
        val diskExecutor = holder.b as TaskExecutor
        val jobListener = holder.g as EngineJobListener
        val resourceListener = holder.h as EngineJobListener
        val sourceExecutor = holder.c as TaskExecutor
        val unlimitedExecutor = holder.d as TaskExecutor
        val animationExecutor = holder.f as TaskExecutor
        val pool = holder.i as Pool
        return EngineJob(
            diskExecutor, sourceExecutor, unlimitedExecutor, animationExecutor,
            jobListener, resourceListener, pool
        )
    }

    @Throws(IOException::class)
    override fun getChannel(): FileChannel {
        val pfd = target as ParcelFileDescriptor
        val fileSize = pfd.statSize
        // A statSize of -1 means the descriptor is not a regular file, so it is closed before
        // throwing rather than left open. Past this check, the auto-closing stream owns the
        // descriptor.
        if (fileSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        val inputStream = ParcelFileDescriptor.AutoCloseInputStream(pfd)
        return inputStream.channel
    }

    override fun streamFromUri(uri: Uri): DataFetcher {
        return UriFetcher(target as ContentResolver, uri, 1)
    }

    override fun then(task: Task<Any?>): Any? {
        // Turns the task outcome into a token string and returns what runWithToken gives for it.
        // The token is the task's result on success; on failure, the exception message is logged
        // and the fixed "NO_RECAPTCHA" value is used.
        val success = task.isSuccessful
        val holder = target as androidx.appcompat.app.AppDialogs
        val tokenResult: String
        if (success) {
            tokenResult = task.result as String
        } else {
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - ${Preconditions.checkNotNull(task.exception).message}" +
                        "\n\n Failing open with a fake token."
            )
            tokenResult = "NO_RECAPTCHA"
        }
        return holder.runWithToken(tokenResult)
    }

    override fun visitEnd() {
    }

    override fun onStart() {
        // Shows the progress dialog when a request starts. Kind 11 treats target as the
        // password-reset screen, and every other kind as the sign-in screen.
        when (kind) {
            11 -> (target as ForgotPasswordActivity).progressDialog.show()
            else -> (target as SignInActivity).progressDialog.show()
        }
    }

    override fun onAdLoaded() {
        // Stores the loaded ad in the cache's concurrent map, keyed by its ad unit id, replacing
        // any earlier ad for that unit.
        val loadTask = target as AdLoadTask
        ((loadTask.cache as AdCache).ads as ConcurrentHashMap<Any?, Any?>)[(loadTask.unit as AdUnit).id] =
            loadTask.ad as LoadedAd
    }
}
