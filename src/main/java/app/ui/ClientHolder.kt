/*
 * Adapts one held object, value, to many callback and converter interfaces, and kind chooses the
 * branch wherever a method behaves differently per role. Each method casts value to the type it
 * needs, so a holder answers correctly only for the role it was built for, and any other role's
 * method throws ClassCastException. Roles include completing response futures from HTTP callbacks,
 * Gson body conversion, peeking ID3 tags, finding class data, persisting stored values with an
 * expiry, auto-dismissing in-app messages, bridging a Task to a coroutine continuation, drawer and
 * menu callbacks, and lock delegation.
 */
package app.ui

import adapters.FutureCompletion
import adcache.AdCache
import adformats.LoadedAd
import ads.AdLoadListener
import ads.AdUnit
import analytics.ConnectorHandle
import analytics.ConnectorRegistry
import android.content.ContextWrapper
import android.content.Intent
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ToolbarActionBarState
import androidx.appcompat.widget.SharedParts
import androidx.appcompat.widget.ActionMenuPresenterState
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.HttpOrWhenException
import androidx.lifecycle.DeferredBuilder
import androidx.media3.common.Metadata
import app.div.bind.TaggedHolder
import app.div.bind.TaggedProvider
import app.tasks.ListCollector
import app.video.home.CategoryListFragment
import app.video.home.LatestFragment
import app.video.home.RecentFragment
import app.video.home.TrendingFragment
import callbacks.DisplayCallbacksImpl
import classdata.ClassDataEntry
import classdata.ClassDataSource
import colors.ColorParser
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import kotlinx.coroutines.CancellableContinuation as TaskContinuation
import dashboard.DashboardFragment
import db.StorageExecutor
import decoder.TagDecoder
import descriptors.PackageFragmentLookup
import descriptors.PackageFragmentSource
import display.DismissSession
import adtasks.AdLoadTask
import divstorage.StorageComponent
import enums.EnumOrdinals
import errors.ErrorCollector
import expressions.ExpressionResolver
import extractor.PeekableInput
import factories.BindingFactory
import fragments.DeserializedPackage
import gateways.StorageGateway
import http.BodyConverter
import http.HttpResponse
import http.PendingCall
import http.ResponseAdapter
import http.ResponseCallback
import http.ResponseFuture
import androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
import inapp.DismissType
import inappui.Logs
import inappui.TimerCallback
import inject.ValueProvider
import java.io.EOFException
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.Lock
import listeners.EventNamesListener
import locks.LockHandle
import menu.MenuCallback
import menu.MenuStore
import menu.PresenterCallback
import menu.SubMenuStore
import model.DelimiterStyle
import model.Orientation
import names.ClassId
import lantevik.allinone.video.R
import lantevik.allinone.video.activity.MainActivity
import lantevik.allinone.video.activity.ProfileActivity
import lantevik.allinone.video.activity.SettingActivity
import lantevik.allinone.video.activity.VideoByActivity
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import providers.CachingProvider
import rawjson.RawJsonEntry
import requests.StorageRequest
import storedvalues.BooleanStoredValue
import storedvalues.ColorStoredValue
import storedvalues.DoubleStoredValue
import storedvalues.IntegerStoredValue
import storedvalues.StringStoredValue
import storedvalues.UrlStoredValue
import toolbar.ToolbarMenuOwner
import util.Futures
import androidx.media3.common.util.ParsableByteArray as ScratchBuffer
import valuestorage.StorageException
import valuestorage.StoredValueStorage
import views.SeparatorView

/**
 * value is the delegate and kind the role code. Only convert, onMenuItemSelected and
 * onMenuModeChange branch on kind; every other method relies on value alone.
 */
open class ClientHolder(@JvmField var value: Any?, @JvmField val kind: Int) :
    TimerCallback,
    MenuCallback,
    PresenterCallback,
    ResponseAdapter,
    ResponseCallback,
    BodyConverter,
    ClassDataSource,
    com.google.android.material.button.Marker,
    OnCompleteListener<Any?>,
    AdLoadListener,
    LockHandle,
    ConnectorHandle {

    /**
     * Kind 20 leaves value null and kind 25 holds a fresh AtomicLong. Every other kind gets a
     * 10-byte scratch buffer, the exact header length that readId3Metadata peeks into.
     */
    constructor(kind: Int) : this(
        when (kind) {
            20 -> null
            25 -> AtomicLong()
            else -> ScratchBuffer(10)
        }, kind
    )
    /**
     * Wraps the storage builder in a lazy value with kind 29. saveStoredValue unwraps it, so the
     * storage is built on the first save and reused after that.
     */
    constructor(adapter: StorageComponent) : this(
        lazy(DeferredBuilder(adapter, 19)), 29
    )
    /**
     * Kind 12 sends convert to its default branch, which reads the body with this type adapter.
     */
    constructor(gson: Gson, typeAdapter: TypeAdapter<*>) : this(typeAdapter, 12)
    /**
     * Kind 21 holders forward lock and unlock to this lock.
     */
    constructor(lock : Lock): this(lock, 21)

    /**
     * Caches the loaded ad under its unit id, and a later load for the same unit replaces the
     * earlier entry in the concurrent map.
     */
    override fun onAdLoaded() {
        val loadTask = value as AdLoadTask
        val cache = loadTask.cache as AdCache
        val unit = loadTask.unit as AdUnit
        val ad = loadTask.ad as LoadedAd
        (cache.ads as ConcurrentHashMap<Any?, Any?>).put(
            unit.id,
            ad
        )
    }

    override fun onFailure(call: PendingCall?, error: Throwable?) {
        val future = value as ResponseFuture
        Futures.completeExceptionally(future, error)
    }

    /**
     * Success is judged from the raw HTTP response. A non-success status completes the future with
     * an exception that wraps the whole response.
     */
    override fun onResponse(call: PendingCall?, response: HttpResponse) {
        val successful = response.raw.isSuccessful
        val future = value as ResponseFuture
        if (successful) {
            Futures.complete(future, response.body)
        } else {
            Futures.completeWithError(future, HttpOrWhenException(response))
        }
    }

    /**
     * Returns the future at once while the call runs asynchronously, and the FutureCompletion
     * callback completes that future when the call ends.
     */
    override fun adapt(call: PendingCall): Any {
        val future = ResponseFuture(call, 1)
        call.enqueue(FutureCompletion(future, 11))
        return future
    }

    /**
     * Walks back-to-back ID3 tags at the start of the input using only peeks, decodes the first
     * tag and skips the rest. It then leaves the peek position just past all of them, and returns
     * null when the input does not start with a tag.
     */
    fun readId3Metadata(
        inputStream: PeekableInput,
        framePredicate: FramePredicate?
    ) : Metadata?{
        val scratchData = value as ScratchBuffer
        var peekedId3Bytes = 0
        var result: Metadata? = null
        while (true) {
            try {
                // Fewer than 10 bytes left means there is no further header, which ends the scan
                // instead of failing.
                inputStream.peekFully(scratchData.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratchData.setPosition(0)
            // Stops at the first 10 bytes that do not begin with the tag marker, so only a leading
            // run of tags is counted.
            if (scratchData.readUnsignedInt24() != 0x494433) {
                break
            }
            scratchData.skipBytes(3)
            // The size is synchsafe, 7 bits per byte, and excludes the 10-byte header. Bytes 00 00
            // 02 01 give 2 * 128 + 1 = 257, so the whole tag spans 267 bytes.
            val framesSize = scratchData.readSynchSafeInt()
            val tagSize = 10 + framesSize
            if (result == null) {
                val id3Data = ByteArray(tagSize)
                // The header already peeked is copied in front of the frames so the decoder gets
                // the complete tag.
                System.arraycopy(scratchData.data, 0, id3Data, 0, 10)
                inputStream.peekFully(id3Data, 10, framesSize, false)
                result = TagDecoder(framePredicate).decode(tagSize, id3Data)
            } else {
                // Tags after the first are skipped unread, and only their length is added to the
                // total.
                inputStream.advancePeekPosition(framesSize, false)
            }
            peekedId3Bytes += tagSize
        }
        // Rewinds the peek and advances over all tags, so a 267-byte tag followed by a 110-byte
        // one leaves the peek position at 377.
        inputStream.peekPosition = 0
        inputStream.advancePeekPosition(peekedId3Bytes, false)
        return result
    }

    /**
     * Looks through the package's fragments in order and returns the first class data found in a
     * deserialized fragment. Fragments of other types are skipped, and null means no fragment knew
     * the class.
     */
    override fun findClassData(classId: ClassId): ClassDataEntry? {
        val packageFqName = classId.packageFqName
        for (fragment in PackageFragmentLookup.packageFragments(value as PackageFragmentSource, packageFqName)) {
            if (fragment is DeserializedPackage) {
                val classData = fragment.classDataFinder.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * Persists one stored value as JSON under the key stored_value_ plus its name, caches it in
     * memory and writes it through the storage executor. Every returned error is logged to store,
     * and the result is true only when no error came back.
     */
    fun saveStoredValue(
        storedValue: androidx.media3.session.legacy.StoredValue,
        duration: Long,
        store: ErrorCollector
    ): Boolean {
        val storageKey = "stored_value_".plus(storedValue.name())
        val isString = storedValue is StringStoredValue
        // Strings, integers, booleans and doubles are stored as they are, and URLs and colors as
        // their string form. Any other type throws before anything is cached or written.
        val rawValue: Any? =
            if (isString || storedValue is IntegerStoredValue || storedValue is BooleanStoredValue || storedValue is DoubleStoredValue) {
                storedValue.value()
            } else {
                if (storedValue !is UrlStoredValue && storedValue !is ColorStoredValue) {
                    throw HttpOrWhenException(6)
                }
                storedValue.value().toString()
            }
        val json = JSONObject()
        json.put(
            "expiration_time",
            duration * 1_000 +
                    System.currentTimeMillis()
        )
        val typeString = when {
            isString -> "string"
            storedValue is IntegerStoredValue -> "integer"
            storedValue is BooleanStoredValue -> "boolean"
            storedValue is DoubleStoredValue -> "number"
            storedValue is ColorStoredValue -> "color"
            storedValue is UrlStoredValue -> "url"
            else -> throw HttpOrWhenException(6)
        }
        json.put("type", typeString)
        json.put("value", rawValue)

        val entries = listOf(RawJsonEntry(storageKey, json))
        val storage = (value as Lazy<*>).value as StoredValueStorage
        // The in-memory map is updated before the database write, so it holds the entry even if
        // that write reports errors.
        for (entry in entries) {
            storage.rawJsons.put(entry.id, entry)
        }
        val gateway = storage.database.gateway as StorageGateway
        // The collector is given the empty list, and the executor then runs every request it
        // added.
        val collector = ListCollector(24, gateway, entries)
        val updates = ArrayList<StorageRequest>()
        collector.invoke(updates)
        val result = (gateway.executor as StorageExecutor).execute(1, *updates.toTypedArray())
        val errors = ArrayList<StorageException>()
        errors.addAll(StoredValueStorage.collectErrors(result.errors))
        for (item in errors) {
            store.logError(item)
        }
        return errors.isEmpty()
    }

    /**
     * On timer expiry, reports an automatic dismissal only when a message is showing and callbacks
     * are set. It then always dismisses the display and clears both fields, so a repeat call does
     * not report again unless a new message is set.
     */
    override fun onFinish() {
        val session = value as DismissSession
        val controller = session.display
        if (controller.currentMessage != null) {
            val rendererCallback = controller.callbacks
            if (rendererCallback != null) {
                (rendererCallback as DisplayCallbacksImpl).messageDismissed(DismissType.AUTO)
            }
        }
        val current = session.display
        Logs.debug("Dismissing fiam")
        current.dismiss(session.activity)
        current.currentMessage = null
        current.callbacks = null
    }

    override fun registerEventNames(eventNames: HashSet<*>?) {
        val registry = value as ConnectorRegistry
        val listeners = registry.listeners
        // Forwards only when a listener is registered under the fiam key and the set is non-null
        // and non-empty; otherwise the names are dropped.
        if (listeners.containsKey("fiam") && listeners.get("fiam") != null && eventNames != null && !eventNames.isEmpty()) {
            (registry.listeners.get("fiam") as EventNamesListener).registerEventNames(eventNames)
        }
    }

    /**
     * Resumes the continuation from a finished Task. An exception always wins and resumes with
     * failure, a cancelled task without an exception cancels the continuation, and otherwise the
     * task's result is delivered.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = value as TaskContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Closing a submenu closes its whole root menu too, and then the presenter's callback, if any,
     * is told about the original menu.
     */
    override fun onCloseMenu(menu: MenuStore?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuStore) {
            menu.parent.getRootMenu().close(false)
        }
        val callback = (value as ActionMenuPresenterState).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onMenuItemSelected(menu: MenuStore, item: MenuItem): Boolean {
        // Kind 3 never handles a selection, and kind 5 only checks that value is a
        // ToolbarMenuOwner before returning false. Every other kind treats value as the drawer's
        // NavigationView.
        return when (kind) {
            3 -> false
            5 -> {
                value as ToolbarMenuOwner
                false
            }
            else -> {
                // The drawer's listener is the activity that hosts the NavigationView.
                var listener: Any? = (value as NavigationView).context
                // Unwraps context wrappers until MainActivity is reached or the chain ends. With
                // no MainActivity behind the view, the selection is reported as unhandled.
                while (listener !is MainActivity && listener is ContextWrapper) listener = listener.baseContext
                if (listener is MainActivity) {
                    val activity = listener
                    val itemId = item.itemId
                    if (itemId == R.id.nav_home) {
                        // Each section replaces the fragment only when its toggle is not already
                        // active, so reselecting the current section does not reload it. The nav
                        // state is updated either way.
                        if (!activity.navHomeToggle.isActive()) {
                            activity.replaceFragment(
                                DashboardFragment(),
                                activity.getString(R.string.dashboard),
                                activity.fragmentManager
                            )
                        }
                        activity.updateNavState(0)
                    } else if (itemId == R.id.nav_latest) {
                        if (!activity.navLatestToggle.isActive()) {
                            activity.replaceFragment(
                                LatestFragment(),
                                activity.getString(R.string.latest),
                                activity.fragmentManager
                            )
                        }
                        activity.updateNavState(1)
                    } else if (itemId == R.id.nav_most) {
                        if (!activity.navMostToggle.isActive()) {
                            activity.replaceFragment(
                                TrendingFragment(),
                                activity.getString(R.string.trending),
                                activity.fragmentManager
                            )
                        }
                        activity.updateNavState(2)
                    } else if (itemId == R.id.nav_category) {
                        if (!activity.navCategoryToggle.isActive()) {
                            activity.replaceFragment(
                                CategoryListFragment(),
                                activity.getString(R.string.categories),
                                activity.fragmentManager
                            )
                        }
                        activity.updateNavState(3)
                    } else if (itemId == R.id.nav_restore) {
                        if (!activity.navRestoreToggle.isActive()) {
                            activity.replaceFragment(
                                RecentFragment(),
                                activity.getString(R.string.recently),
                                activity.fragmentManager
                            )
                        }
                        activity.updateNavState(4)
                    } else if (itemId == R.id.nav_fav) {
                        // Favourites open the video list with the favourite label as both type and
                        // name, and with an empty id.
                        val favIntent = Intent(activity, VideoByActivity::class.java)
                        favIntent.putExtra(
                            "type",
                            activity.getString(R.string.favourite)
                        )
                        favIntent.putExtra("id", "")
                        favIntent.putExtra(
                            "name",
                            activity.getString(R.string.favourite)
                        )
                        activity.startActivity(favIntent)
                    } else if (itemId == R.id.nav_profile) {
                        activity.startActivity(
                            Intent(
                                activity,
                                ProfileActivity::class.java
                            )
                        )
                    } else if (itemId == R.id.nav_settings) {
                        activity.startActivity(
                            Intent(
                                activity,
                                SettingActivity::class.java
                            )
                        )
                    } else if (itemId == R.id.nav_login) {
                        activity.api.login()
                    }
                    // The drawer closes after any item, including ids that match none of the
                    // branches, and the selection counts as handled.
                    activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawers()
                    true
                } else {
                    false
                }
            }
        }
    }

    // wires the display component's providers
    fun buildBindings(): SharedParts {
        // A null holder fails here with an IllegalStateException that names the holder class.
        val tagged = value as TaggedHolder?
        checkNotNull(tagged) { "${TaggedHolder::class.java.canonicalName} must be set" }

        val bindings = SharedParts()
        // b, c and d must be assigned before f to i, which read them. b, c and f to i go through
        // CachingProvider.of, while d is stored as the bare provider.
        bindings.b = CachingProvider.of(TaggedProvider(tagged, 0))
        val second = CachingProvider.of(TaggedProvider(tagged, 2))
        bindings.c = second
        val third = TaggedProvider(tagged, 1)
        bindings.d = third
        // The local second and third are the same objects as c and d, so all four factories share
        // the same three providers and differ only in their last argument: 2, 3, 0, 1.
        bindings.f = CachingProvider.of(
            BindingFactory(bindings.b as ValueProvider, second, third, 2)
        )
        bindings.g = CachingProvider.of(
            BindingFactory(bindings.b as ValueProvider, bindings.c as ValueProvider, bindings.d as TaggedProvider, 3)
        )
        bindings.h = CachingProvider.of(
            BindingFactory(bindings.b as ValueProvider, bindings.c as ValueProvider, bindings.d as TaggedProvider, 0)
        )
        bindings.i = CachingProvider.of(
            BindingFactory(bindings.b as ValueProvider, bindings.c as ValueProvider, bindings.d as TaggedProvider, 1)
        )
        return bindings
    }

    override fun lock() {
        (value as Lock).lock()
    }

    override fun unlock() {
        (value as Lock).unlock()
    }

    /**
     * Ignores the presenter's own menu. For a submenu it records the submenu item's id before
     * asking the callback, and reports false when no callback is set; anything that is not a
     * SubMenuStore at that point throws ClassCastException.
     */
    override fun onOpenSubMenu(subMenu: MenuStore?): Boolean {
        val presenter = value as ActionMenuPresenterState
        if (subMenu === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (subMenu as SubMenuStore).item.id
        val listener = presenter.callback
        return listener?.onOpenSubMenu(subMenu) ?: false
    }

    override fun convert(o: Any?): Any? {
        when (kind) {
            10 -> {
                val body = o as ResponseBody
                // Kind 10 delegates to the wrapped converter and turns a null result into an empty
                // Optional.
                return Optional.ofNullable((value as BodyConverter).convert(body))
            }
            else -> {
                val responseBody = o as ResponseBody
                val jsonReader = JsonReader(responseBody.charStream())
                // Strict mode rejects malformed input instead of tolerating it.
                jsonReader.isLenient = false
                try {
                    val result = (value as TypeAdapter<*>).read(jsonReader)
                    // Content left after the first value makes the conversion fail instead of
                    // being silently dropped.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    return result
                } finally {
                    // The body is closed on every path, including read failures.
                    responseBody.close()
                }
            }
        }
    }

    /**
     * Valid only for holders whose value is a Type; any other value throws ClassCastException.
     */
    override fun responseType(): Type {
        return value as Type
    }

    private fun clearMenuBinding(menu: MenuStore) {

    }

    private fun releaseMenuBinding(menu: MenuStore) {

    }

    override fun onMenuModeChange(menu: MenuStore) {
        // Only kind 3 reacts. With the overflow menu showing it reports the panel closed,
        // otherwise it opens the panel when the window callback agrees to prepare it, and other
        // kinds do nothing.
        when(kind) {
            3 -> {
                val actionBar = value as ToolbarActionBarState
                val overflowShowing = actionBar.toolbar.isOverflowMenuShowing()
                val callback = actionBar.windowCallback
                if (overflowShowing) {
                    callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
                } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
                }
            }
            else -> return
        }
    }

    companion object {
        /**
         * Without a style the divider gets a fixed default color and is horizontal. With a style,
         * both are evaluated through the resolver, and any orientation other than HORIZONTAL makes
         * the divider vertical.
         */
        @JvmStatic
        fun applyDelimiterStyle(
            view: SeparatorView,
            style: DelimiterStyle?,
            resolver: ExpressionResolver
        ) {
            if (style == null) {
                view.setDividerColor(335544320)
                view.setHorizontal(true)
            } else {
                view.setDividerColor((style.color.evaluate(resolver) as Number).toInt())
                view.setHorizontal(style.orientation.evaluate(resolver) as Orientation == Orientation.HORIZONTAL)
            }
        }

        /**
         * Rebuilds a stored value from its type ordinal and the JSON value field. The JSONObject
         * getters throw JSONException when value is missing or of the wrong kind.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseStoredValue(
            type: Int,
            name: String,
            json: JSONObject
        ): androidx.media3.session.legacy.StoredValue {
            return when (EnumOrdinals.ordinal(type)) {
                0 -> StringStoredValue(name, json.getString("value"))
                1 -> IntegerStoredValue(name, json.getLong("value"))
                2 -> BooleanStoredValue(name, json.getBoolean("value"))
                3 -> DoubleStoredValue(name, json.getDouble("value"))
                4 -> ColorStoredValue(name, ColorParser.parse(json.getString("value")))
                5 -> {
                    val url = json.getString("value")
                    try {
                        // Builds a URL only to validate the string. A malformed one becomes an
                        // IllegalArgumentException, and the original string, not the URL object,
                        // is stored.
                        URL(url)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url $url")
                    }
                    UrlStoredValue(name, url)
                }
                else -> throw HttpOrWhenException(6)
            }
        }
    }
}
