/*
 * Exercises ClientHolder, a class whose constructors wrap very different collaborators: toolbar
 * and presenter menus, HTTP call adapters, Gson converters, ID3 peeking, class data lookup, stored
 * values, separator styles, message dismissal, event connectors, task completion, ad caching,
 * locks and dependency bindings. Each collaborator is paired with an integer, and that pairing
 * decides which of the class's callbacks the test drives. Most checks observe outgoing calls
 * through `recorder` proxies, which log method names. The Android context comes from the
 * Robolectric application under HostRunner.
 */
package app.ui

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ToolbarActionBarState
import androidx.appcompat.widget.ActionMenuPresenterState
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.session.legacy.StoredValue
import org.robolectric.RuntimeEnvironment
import ads.AdUnit
import adtasks.AdLoadTask
import adcache.AdCache
import analytics.ConnectorRegistry
import app.div.bind.TaggedHolder
import app.div.bind.TaggedProvider
import classdata.*
import com.google.android.gms.tasks.Tasks
import com.google.gson.*
import com.google.gson.stream.*
import descriptors.PackageFragmentSource
import display.*
import divstorage.StorageComponent
import errors.ErrorCollector
import expressions.*
import extractor.PeekableInput
import fragments.DeserializedPackage
import http.*
import inject.ValueProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import lantevik.allinone.video.HostRunner
import listeners.EventNamesListener
import menu.*
import model.*
import names.ClassId
import names.FqName
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.*
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import storedvalues.*
import toolbar.ToolbarMenuOwner
import views.SeparatorView
import java.lang.reflect.Proxy
import java.util.Optional
import java.util.concurrent.ExecutionException
import java.util.concurrent.locks.ReentrantLock

@RunWith(HostRunner::class)
class ClientHolderTest {
    /**
     * Read on every access, so each view or menu gets the current application instance.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** A proxy of the interface that records the names of the methods called on it. */
    private inline fun <reified T> recorder(calls: MutableList<String>, result: Any? = null): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            calls.add(m.name); if (m.returnType == Boolean::class.javaPrimitiveType) result ?: false else result
        } as T

    @Test
    fun toolbarMenuCallbacks() {
        val calls = ArrayList<String>()
        val actionBar = ToolbarActionBarState()
        actionBar.toolbar = androidx.appcompat.widget.Toolbar(context)
        // The proxy answers true to every boolean call. The false result on the next assertion
        // therefore comes from ClientHolder itself, not from the window callback.
        actionBar.windowCallback = recorder<android.view.Window.Callback>(calls, true)
        val menu = MenuStore(context)
        val item: MenuItem = menu.add("x")
        // Selecting an item returns false and produces no logged call. The menu mode change
        // reaches the window callback as onPreparePanel and then onMenuOpened.
        assertFalse(ClientHolder(actionBar, 3).onMenuItemSelected(menu, item))
        ClientHolder(actionBar, 3).onMenuModeChange(menu)
        assertEquals(listOf("onPreparePanel", "onMenuOpened"), calls)
        // A bare ToolbarMenuOwner takes the same two calls without touching the window callback,
        // so the log stays at two entries.
        val owner = object : ToolbarMenuOwner {}
        assertFalse(ClientHolder(owner, 5).onMenuItemSelected(menu, item))
        ClientHolder(owner, 5).onMenuModeChange(menu)
        assertEquals(2, calls.size)
    }

    @Test
    fun presenterCallbacksOpenAndCloseSubMenus() {
        val calls = ArrayList<String>()
        val presenter = ActionMenuPresenterState()
        presenter.menu = MenuStore(context)
        presenter.callback = recorder(calls, true)
        val root = MenuStore(context)
        val sub = SubMenuStore(context, root, SubMenuStore.Item(42))
        val holder = ClientHolder(presenter, 0)
        // Offering the presenter's own root menu is refused without a callback. Only a
        // SubMenuStore is forwarded, and its item id 42 is recorded on the presenter.
        assertFalse(holder.onOpenSubMenu(presenter.menu))
        assertTrue(holder.onOpenSubMenu(sub))
        assertEquals(42, presenter.openSubMenuId)
        holder.onCloseMenu(sub, true)
        // Closing the submenu is forwarded after the open, which fixes the order of the two logged
        // names.
        assertEquals(listOf("onOpenSubMenu", "onCloseMenu"), calls)
    }

    /**
     * Builds the smallest valid okhttp Response. Only the status code varies, because the adapter
     * decides success from it.
     */
    private fun response(code: Int) = Response.Builder().request(Request.Builder().url("http://localhost/").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("m").build()

    /**
     * The call answers synchronously inside enqueue, so each future is already complete when `get`
     * is called and the test never blocks.
     */
    private fun call(answer: (ResponseCallback) -> Unit) = object : PendingCall {
        override fun enqueue(callback: ResponseCallback) = answer(callback)
    }

    @Test
    fun callAdapterCompletesTheFutureThroughTheBodyCallback() {
        val adapter = ClientHolder(String::class.java, 0)
        assertSame(String::class.java, adapter.responseType())
        // A 200 response completes the future with the body. A 404 completes it exceptionally, so
        // `get` throws ExecutionException. A transport IOException becomes that exception's cause
        // with its message kept.
        val ok = adapter.adapt(call { it.onResponse(null, HttpResponse(response(200), "body")) }) as ResponseFuture
        assertEquals("body", ok.get())
        val notFound = adapter.adapt(call { it.onResponse(null, HttpResponse(response(404), "x")) }) as ResponseFuture
        assertThrows(ExecutionException::class.java) { notFound.get() }
        val failed = adapter.adapt(call { it.onFailure(null, java.io.IOException("down")) }) as ResponseFuture
        assertEquals("down", assertThrows(ExecutionException::class.java) { failed.get() }.cause!!.message)
    }

    /**
     * Each case supplies its own read step. Writing is never exercised here.
     */
    private fun adapter(read: (JsonReader) -> Any?) = object : TypeAdapter<Any?>() {
        override fun read(r: JsonReader): Any? = read(r)
        override fun write(out: JsonWriter, value: Any?) {}
    }

    @Test
    fun convertersWrapInOptionalAndRejectTrailingData() {
        val json = "application/json".toMediaType()
        // The holder built with 12 converts a body with the adapter and checks that the whole
        // document was read. Wrapping it again with 10 gives a converter that returns the result
        // inside an Optional, and a JSON null becomes Optional.empty.
        val strings = ClientHolder(adapter { it.nextString() }, 12)
        assertEquals(Optional.of("a"), ClientHolder(strings, 10).convert("\"a\"".toResponseBody(json)))
        val nulls = ClientHolder(adapter { it.nextNull(); null }, 12)
        assertEquals(Optional.empty<Any>(), ClientHolder(nulls, 10).convert("null".toResponseBody(json)))
        // Reads only the first array element and leaves the closing bracket unread, so the 12
        // converter fails with Gson's not-fully-consumed message.
        val firstOfArray = ClientHolder(adapter { it.beginArray(); it.nextString() }, 12)
        assertEquals("JSON document was not fully consumed.",
            assertThrows(JsonIOException::class.java) { firstOfArray.convert("[\"a\"]".toResponseBody(json)) }.message)
    }

    @Test
    fun id3PeekingDecodesTheFirstTagAndAdvancesPastAll() {
        // The text frame body is encoding byte 0 (ISO-8859-1 in ID3v2) followed by "Hi", 3 bytes
        // in all.
        val frame = byteArrayOf(0) + "Hi".toByteArray()
        // The ID3v2 frame header is a four-letter id, four size bytes and two flag bytes. The size
        // 3 fits in the last size byte alone.
        val firstFrames = "TIT2".toByteArray() + byteArrayOf(0, 0, 0, frame.size.toByte(), 0, 0) + frame
        // The 10-byte tag header is "ID3", version 4, revision 0 and flags 0, then a synchsafe
        // size. Only the last two size bytes are filled, at 7 bits each, so sizes below 16384 fit.
        // For example, 200 becomes bytes 1 and 72.
        fun header(size: Int) = "ID3".toByteArray() + byteArrayOf(4, 0, 0, 0, 0, (size shr 7).toByte(), (size and 127).toByte())
        // Two consecutive tags, the second holding 200 zero bytes, are followed by a "fLaC"
        // marker. Only the first tag carries a frame to decode.
        val data = header(firstFrames.size) + firstFrames + header(200) + ByteArray(200) + "fLaC".toByteArray()
        val input = PeekableInput(data)
        val metadata = ClientHolder(0).readId3Metadata(input, null)!!
        assertEquals("Hi", (metadata.get(0) as TextInformationFrame).values[0])
        // Peeking ends past both tags: 10 + 13 + 210 = 233, which is exactly where "fLaC" begins.
        // Only the first tag's frame is returned as metadata.
        assertEquals(10 + firstFrames.size + 210, input.peekPosition)
    }

    @Test
    fun classDataComesFromTheFirstDeserializedFragmentThatHasIt() {
        val found = ClassDataEntry("B.class")
        val none = object : ClassDataSource { override fun findClassData(classId: ClassId): ClassDataEntry? = null }
        val some = object : ClassDataSource { override fun findClassData(classId: ClassId) = found }
        val provider = object : PackageFragmentSource {
            // The list mixes a non-fragment string, a fragment whose source finds nothing, and one
            // that finds the entry. The lookup must skip the first two and return the third's
            // result.
            override fun getPackageFragments(fqName: FqName): List<Any> = listOf("other", DeserializedPackage(none), DeserializedPackage(some))
        }
        assertSame(found, ClientHolder(provider, 0).findClassData(ClassId(FqName("a.b"), FqName("B"))))
    }

    @Test
    fun storedValuesAreWrittenAndReadBack() {
        val component = StorageComponent()
        val holder = ClientHolder(component)
        val errors = ErrorCollector()
        // The lifetime of 60 becomes an absolute expiration_time in milliseconds. It is checked
        // against 59 000 ms to allow for time passing during the test, and the row is keyed
        // "stored_value_" plus the name.
        assertTrue(holder.saveStoredValue(ColorStoredValue("tint", 0x7f00ff00), 60, errors))
        val json = component.gateway.table["stored_value_tint"]!!
        assertEquals("color", json.getString("type"))
        assertTrue(json.getLong("expiration_time") >= System.currentTimeMillis() + 59_000)
        // Type code 5 reads the stored JSON back as a color. The color 0x7f00ff00 prints with its
        // alpha as #7F00FF00.
        assertEquals("#7F00FF00", ClientHolder.parseStoredValue(5, "tint", json).value().toString())
        assertTrue(errors.errors.isEmpty())
    }

    @Test
    fun parseStoredValueReadsEachTypeAndRejectsBadUrls() {
        // The numeric type picks the StoredValue kind: 1 string, 2 integer, 3 boolean, 4 double, 5
        // color, 6 url. The JSON always carries the raw value under "value".
        fun parse(type: Int, value: Any): StoredValue = ClientHolder.parseStoredValue(type, "n", JSONObject().put("value", value))
        assertEquals("s", (parse(1, "s") as StringStoredValue).value)
        assertEquals(7L, (parse(2, 7) as IntegerStoredValue).value)
        assertEquals(true, (parse(3, true) as BooleanStoredValue).value)
        assertEquals(1.5, (parse(4, 1.5) as DoubleStoredValue).value, 0.0)
        // A six-digit color gets full alpha, so #112233 becomes 0xFF112233.
        assertEquals(0xFF112233.toInt(), (parse(5, "#112233") as ColorStoredValue).value)
        assertEquals("https://a.b/c", (parse(6, "https://a.b/c") as UrlStoredValue).value)
        // A url value that does not parse is rejected with a message that repeats the bad text.
        assertEquals("Invalid url nope", assertThrows(IllegalArgumentException::class.java) { parse(6, "nope") }.message)
    }

    @Test
    fun separatorStyleDefaultsOrEvaluates() {
        val view = SeparatorView(context)
        // A null style leaves the defaults: divider color 0x14000000 and horizontal orientation.
        ClientHolder.applyDelimiterStyle(view, null, ExpressionResolver(emptyMap()))
        assertEquals(0x14000000, view.dividerColor)
        assertTrue(view.isHorizontal)
        // The color comes from the expression "@{c}", resolved through the variable map, while the
        // orientation is a constant expression.
        val style = DelimiterStyle(Expression("@{c}"), Expression(Orientation.VERTICAL))
        ClientHolder.applyDelimiterStyle(view, style, ExpressionResolver(mapOf("c" to 0xFF0000FF.toInt())))
        assertEquals(0xFF0000FF.toInt(), view.dividerColor)
        assertFalse(view.isHorizontal)
    }

    @Test
    fun dismissTimerRemovesTheMessage() {
        // A fully set-up Activity is needed so the message view can be attached to, and detached
        // from, a real parent.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        val shown = View(activity)
        root.addView(shown)
        val display = MessageDisplay()
        display.messageView = shown
        display.currentMessage = "message"
        val dismissed = ArrayList<Any>()
        display.callbacks = callbacks.DisplayCallbacksImpl { dismissed.add(it) }
        // Finishing the dismiss timer reports an AUTO dismissal, removes the shown view from its
        // parent, and clears the current message and callbacks. A later dismissal then has nothing
        // to report.
        ClientHolder(DismissSession(display, activity), 0).onFinish()
        assertEquals(listOf(inapp.DismissType.AUTO), dismissed)
        assertEquals(0, root.childCount)
        assertNull(display.currentMessage)
        assertNull(display.callbacks)
    }

    @Test
    fun connectorForwardsEventNamesToFiam() {
        val calls = ArrayList<String>()
        val registry = ConnectorRegistry()
        // The connector only reaches a listener registered under the key "fiam".
        registry.listeners["fiam"] = recorder<EventNamesListener>(calls)
        val handle = ClientHolder(registry, 0)
        // Both an empty set and a null set are dropped. Only the non-empty set reaches the
        // listener, so exactly one call is logged.
        handle.registerEventNames(hashSetOf<String>())
        handle.registerEventNames(null)
        handle.registerEventNames(hashSetOf("purchase"))
        assertEquals(listOf("registerEventNames"), calls)
    }

    @Test
    fun taskResumesTheCoroutine() = runBlocking {
        // The ClientHolder wraps the continuation, and onComplete resumes it with the task's
        // result or exception. A canceled task cancels the coroutine, which is why the third case
        // surfaces a CancellationException.
        suspend fun await(task: com.google.android.gms.tasks.Task<Any?>): Any? =
            suspendCancellableCoroutine { ClientHolder(it, 0).onComplete(task) }
        assertEquals("done", await(Tasks.forResult("done")))
        assertEquals("bad", runCatching { await(Tasks.forException(IllegalStateException("bad"))) }.exceptionOrNull()!!.message)
        assertTrue(runCatching { await(Tasks.forCanceled()) }.exceptionOrNull() is kotlinx.coroutines.CancellationException)
    }

    @Test
    fun preloadedAdGoesToTheCacheAndLockHandleLocks() {
        val cache = AdCache()
        val task = AdLoadTask(cache, AdUnit("slot"))
        task.ad = object : adformats.LoadedAd {}
        // A loaded ad is stored in the cache under the id of the task's ad unit, "slot".
        ClientHolder(task, 0).onAdLoaded()
        assertTrue(cache.ads["slot"] is adformats.LoadedAd)
        val lock = ReentrantLock()
        // This holder delegates lock and unlock to the wrapped ReentrantLock. One unlock after one
        // lock leaves the lock free.
        val handle = ClientHolder(lock)
        handle.lock()
        assertTrue(lock.isHeldByCurrentThread)
        handle.unlock()
        assertFalse(lock.isLocked)
    }

    @Test
    fun bindingsShareCachedProvidersAndNeedAHolder() {
        val holder = ClientHolder(20)
        // Bindings cannot be built before the TaggedHolder is set. The failure names that class in
        // its message.
        assertEquals("app.div.bind.TaggedHolder must be set",
            assertThrows(IllegalStateException::class.java) { holder.buildBindings() }.message)
        holder.value = TaggedHolder(listOf("zero", "one", "two"))
        val bindings = holder.buildBindings()
        // Providers b and c hand out elements 0 and 2 of the tagged list. Provider f combines a
        // count with three elements, and provider g caches its value, so two `get` calls return
        // the same instance.
        assertEquals("zero", (bindings.b as ValueProvider).get())
        assertEquals("two", (bindings.c as ValueProvider).get())
        assertTrue(bindings.d is TaggedProvider)
        assertEquals(listOf(2, "zero", "two", "one"), (bindings.f as ValueProvider).get())
        assertSame((bindings.g as ValueProvider).get(), (bindings.g as ValueProvider).get())
    }
}
