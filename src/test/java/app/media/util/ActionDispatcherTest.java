/*
 * Exercises ActionDispatcher, whose behaviour depends on the object and kind it is built with.
 * Across these tests it acts as a value converter and evaluator, a class-header reader, an RTSP
 * period listener, a single-segment index and a failed DRM session. It also acts as asset and
 * content-URI loader factories, a stream encoder over a byte pool, a font query, a template store,
 * a recaptcha continuation, a tab listener and an image format check. Each test wraps one such
 * target and then asserts on that target's state.
 */
package app.media.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.*;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adapters.TabsController;
import collection.KeyValueMap;
import common.Constants;
import comparison.*;
import encoders.EncodeOptions;
import errors.RecaptchaConfigException;
import expression.*;
import fetchers.AssetPathFetcher;
import fetchers.UriFetcher;
import functions.FunctionSignature;
import io.HeaderData;
import io.HeaderKind;
import lantevik.allinone.video.HostRunner;
import loaders.AssetUriLoader;
import loaders.UriLoader;
import manifest.SegmentUri;
import names.Name;
import pools.BytePool;
import rtsp.*;
import tabs.Tab;
import tabs.TabStrip;
import tabsview.*;
import templating.Template;
import upstream.Loader;

@RunWith(HostRunner.class)
public class ActionDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void convertValuesWidensIntegersForNumberArguments() {
        FunctionSignature signature = new FunctionSignature(
                Arrays.asList(new Argument(ValueType.STRING), new Argument(ValueType.NUMBER)));
        colors.Color color = new colors.Color(0xff000000);
        ArrayList<Object> values = new ArrayList<>(Arrays.asList(3L, 3L, 2.5, true, color, new JSONObject()));
        // Only the Long at the NUMBER argument's position is widened, 3L to 3.0. The Long in the
        // STRING slot and the color object pass through unchanged.
        ArrayList<Object> converted = ActionDispatcher.convertValues(signature, values);
        assertEquals(3L, converted.get(0));
        assertEquals(3.0, converted.get(1));
        assertSame(color, converted.get(4));
        // A null and an Integer have no known value type, so conversion fails with the "Unable to
        // find type" message.
        for (Object bad : new Object[] {null, 1}) {
            try {
                ActionDispatcher.convertValues(signature, new ArrayList<>(Collections.singletonList(bad)));
                fail();
            } catch (EvaluationException e) {
                assertTrue(e.getMessage().startsWith("Unable to find type for "));
            }
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void comparisonsAndEvaluate() {
        Comparable one = 1L;
        Comparable two = 2L;
        // Raw Comparables let boxed longs be compared; each of the four operators maps to the
        // matching result of the comparison.
        assertTrue(ActionDispatcher.evaluateComparison(new Less(), one, two));
        assertTrue(ActionDispatcher.evaluateComparison(new LessOrEqual(), one, one));
        assertFalse(ActionDispatcher.evaluateComparison(new GreaterOrEqual(), one, two));
        assertTrue(ActionDispatcher.evaluateComparison(new Greater(), two, one));
        try {
            // An operator other than the four known ones throws, and the test checks only the
            // thrown class's simple name.
            ActionDispatcher.evaluateComparison(new Operator() { }, one, two);
            fail();
        } catch (Throwable e) {
            assertEquals("HttpOrWhenException", e.getClass().getSimpleName());
        }
        ActionDispatcher evaluator = new ActionDispatcher(null, 0);
        // evaluate returns the function's result and rethrows an EvaluationException unchanged.
        // Any other exception is wrapped in a new one with an empty message and the original as
        // its cause.
        assertEquals(5, evaluator.evaluate(e -> 5));
        EvaluationException own = new EvaluationException("own", null);
        try {
            evaluator.evaluate(e -> { throw own; });
            fail();
        } catch (EvaluationException e) {
            assertSame(own, e);
        }
        IOException cause = new IOException();
        try {
            evaluator.evaluate(e -> { throw cause; });
            fail();
        } catch (EvaluationException e) {
            assertEquals("", e.getMessage());
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void headerReaderFillsHeaderData() {
        HeaderData header = new HeaderData();
        ActionDispatcher reader = new ActionDispatcher(header, 0);
        // Properties are matched by name: k sets the kind, mv the version array, xi an int and pn
        // the package name.
        reader.applyProperty(Name.identifier("k"), 2);
        reader.applyProperty(Name.identifier("mv"), new int[] {1, 9, 0});
        reader.applyProperty(Name.identifier("xs"), "");
        reader.applyProperty(Name.identifier("xi"), 50);
        reader.applyProperty(Name.identifier("pn"), "a.b");
        assertEquals(HeaderKind.FILE_FACADE, header.kind);
        // Kind code 2 gave FILE_FACADE above; an unrecognised code such as 77 gives UNKNOWN.
        reader.applyProperty(Name.identifier("k"), 77);
        assertEquals(HeaderKind.UNKNOWN, header.kind);
        assertArrayEquals(new int[] {1, 9, 0}, header.version);
        assertNull(header.extraString);
        assertEquals(50, header.extraInt);
        assertEquals("a.b", header.packageName);
        // Part readers for d1 and d2 collect visited strings, which appear as arrays in data and
        // strings once visitEnd has run; any other name gets null.
        for (String name : new String[] {"d1", "d2"}) {
            binaryclass.ArrayArgumentVisitor part = reader.createPartReader(Name.identifier(name));
            part.visit(name + "x");
            part.visit(name + "y");
            part.visitEnd();
        }
        assertArrayEquals(new String[] {"d1x", "d1y"}, header.data);
        assertArrayEquals(new String[] {"d2x", "d2y"}, header.strings);
        assertNull(reader.createPartReader(Name.identifier("d3")));
    }

    @Test
    public void rtspPeriodListener() {
        RtspClient client = new RtspClient(Uri.parse("rtsp://host/s"), "UA", null, lines -> { });
        StreamPeriod period = new StreamPeriod(client, new Handler(Looper.getMainLooper()));
        ActionDispatcher listener = new ActionDispatcher(period, 0);
        TrackLoadable loadable = new TrackLoadable(new MediaTrack(Uri.parse("rtsp://host/s/track1")));
        IOException bind = new IOException(new BindException());
        // Before preparation, a load error caused by a BindException is stored as the preparation
        // error and is not retried.
        assertSame(Loader.DONT_RETRY, listener.onLoadError(loadable, 0, 0, bind, 1));
        assertSame(bind, period.preparationError);

        TrackLoader other = new TrackLoader(new TrackLoadable(null));
        TrackLoader own = new TrackLoader(loadable);
        // Two loaders are registered so later callbacks can be seen to act on the one owning
        // loadable and not the other.
        period.trackLoaders.addAll(Arrays.asList(other, own));
        // onSessionSetUp posts preparation to the main looper, so prepared turns true only after
        // idle runs that work.
        listener.onSessionSetUp();
        assertFalse(period.prepared);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(period.prepared);
        // Once prepared, bind errors are retried three times and the fourth returns DONT_RETRY. A
        // plain IOException then becomes a playback error named after the track URI.
        for (int i = 0; i < 3; i++) {
            assertSame(Loader.RETRY, listener.onLoadError(loadable, 0, 0, bind, 1));
        }
        assertSame(Loader.DONT_RETRY, listener.onLoadError(loadable, 0, 0, bind, 1));
        listener.onLoadError(loadable, 0, 0, new IOException("x"), 1);
        assertEquals("rtsp://host/s/track1", period.playbackError.getMessage());

        other.bufferedPositionUs = 5;
        own.bufferedPositionUs = 7;
        // With the other loader buffered at 5, completion cancels only the owning loader and sets
        // the client state to 1 without switching to TCP.
        listener.onLoadCompleted(loadable, 0, 0);
        assertTrue(own.canceled && !other.canceled);
        assertEquals(1, client.state);
        assertFalse(period.usingTcp);
        other.bufferedPositionUs = 0;
        // Once the other loader's buffered position is 0, the same completion switches the period
        // to TCP.
        listener.onLoadCompleted(loadable, 0, 0);
        assertTrue(period.usingTcp);

        period.usingTcp = false;
        // The first UnsupportedTransportException switches to TCP instead of failing; a second
        // one, with TCP already in use, is stored as the playback error.
        listener.onPlaybackError(new UnsupportedTransportException("SETUP 461"));
        assertTrue(period.usingTcp);
        UnsupportedTransportException again = new UnsupportedTransportException("SETUP 461");
        listener.onPlaybackError(again);
        assertSame(again, period.playbackError);
        // A preparation error message is wrapped in an exception and stored as the period's
        // preparation error.
        listener.onPreparationError("gone", null);
        assertEquals("gone", period.preparationError.getMessage());
    }

    @Test
    public void singleSegmentIndexAndErrorDrmSession() {
        SegmentUri uri = new SegmentUri("seg.mp4", 0, -1);
        ActionDispatcher index = new ActionDispatcher(uri, 0);
        // The single SegmentUri acts as a one-segment index. Segment 0 starts at time 0 and lasts
        // the whole duration passed in (9000 here), so the counts are 1 and the first available
        // index is 0.
        assertEquals(0, index.getFirstSegmentIndex());
        assertEquals(0, index.getSegmentIndexAt(5000, 9000) + index.getSegmentTimeUs(0));
        assertEquals(9000, index.getSegmentDurationUs(0, 9000));
        assertSame(uri, index.getSegmentUri(0));
        assertEquals(1, index.getSegmentCount(9000));
        assertEquals(1, index.getAvailableSegmentCount(9000, 1));
        assertEquals(0, index.getFirstAvailableSegmentIndex(9000, 1));
        assertEquals(-9223372036854775807L, index.getNextAvailableTimeUs(9000, 1));
        assertTrue(index.createRequiredModuleEvenPartialActivation());
        // Wrapped around a SessionError, the dispatcher reports state code 1, returns the error as
        // its source and the empty UUID, returns null from createEmpty, and requires no secure
        // decoder.
        drm.SessionError error = new drm.SessionError(new IOException(), 6000);
        ActionDispatcher session = new ActionDispatcher(error, 0);
        assertEquals(1, session.getStateCode());
        assertSame(error, session.getSource());
        assertEquals(Constants.EMPTY_UUID, session.drmUuid());
        assertNull(session.createEmpty());
        assertFalse(session.isSecureRequired("video/avc"));
    }

    @Test
    public void loadersAndStreamEncoder() throws Exception {
        ActionDispatcher assets = new ActionDispatcher(context.getAssets(), 24);
        // Kind 24 over the AssetManager builds an asset loader, and fetching a missing asset
        // throws IOException from loadData.
        AssetUriLoader assetLoader = (AssetUriLoader) assets.createAdapter(new loaders.MultiLoaderFactory());
        AssetPathFetcher missing = (AssetPathFetcher) assetLoader.buildFetcher(Uri.parse("file:///android_asset/none.txt"));
        try {
            missing.loadData();
            fail();
        } catch (IOException expected) {
        }
        Uri content = Uri.parse("content://media/1");
        // The resolver shadow serves the registered bytes, so the kind 3 URI fetcher's stream
        // first yields 1.
        shadowOf(context.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(new byte[] {1, 2}));
        ActionDispatcher uris = new ActionDispatcher(context.getContentResolver(), 3);
        UriFetcher fetcher = (UriFetcher) ((UriLoader) uris.createAdapter(new loaders.MultiLoaderFactory())).buildFetcher(content);
        assertEquals(1, ((InputStream) fetcher.loadData()).read());
        fetcher.cleanup();

        BytePool pool = new BytePool();
        ActionDispatcher encoder = new ActionDispatcher(pool, 0);
        File file = File.createTempFile("enc", ".bin");
        // encode copies the stream into the file and returns true; the pool then hands out a
        // 65536-byte buffer.
        assertTrue(encoder.encode(new ByteArrayInputStream("data".getBytes()), file, new EncodeOptions()));
        assertEquals("data", new String(Files.readAllBytes(file.toPath())));
        byte[] buffer = (byte[]) pool.acquire(byte[].class, 65536);
        assertEquals(65536, buffer.length);
        pool.release(buffer);
        // Writing to a directory fails and encode returns false rather than throwing. The pool
        // still returns the same released buffer, so the failed encode did not keep it.
        assertFalse(encoder.encode(new ByteArrayInputStream(new byte[1]), file.getParentFile(), new EncodeOptions()));
        assertSame(buffer, pool.acquire(byte[].class, 65536));
    }

    /**
     * Provider that records the last selection and arguments it was queried with and answers with
     * an empty one-column cursor.
     */
    public static final class FontProvider extends ContentProvider {
        static String selection;
        static String[] args;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            FontProvider.selection = selection;
            FontProvider.args = args;
            return new MatrixCursor(new String[] {"_id"});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void fontProviderQuery() {
        Uri none = Uri.parse("content://nobody/fonts");
        ActionDispatcher absent = new ActionDispatcher(context, none);
        // With no provider for the authority, query returns null instead of throwing, and close
        // can still be called.
        assertNull(absent.query(none, null, new String[] {"Roboto"}));
        absent.close();
        Robolectric.setupContentProvider(FontProvider.class, "fonts.test");
        Uri uri = Uri.parse("content://fonts.test/fonts");
        ActionDispatcher query = new ActionDispatcher(context, uri);
        Cursor cursor = query.query(uri, new String[] {"_id"}, new String[] {"Roboto"});
        assertEquals(0, cursor.getCount());
        cursor.close();
        // The dispatcher queries with the fixed selection "query = ?" and passes the font names as
        // its arguments.
        assertEquals("query = ?", FontProvider.selection);
        assertArrayEquals(new String[] {"Roboto"}, FontProvider.args);
        query.close();
    }

    @Test
    public void templatesRecaptchaTabsAndFormats() throws Exception {
        KeyValueMap<String, Template> store = new KeyValueMap<>();
        Template template = new Template() { };
        store.put("card", template);
        // Kind 29 over a KeyValueMap looks templates up by name. get returns null for an absent
        // name, while requireTemplate throws IllegalArgumentException.
        ActionDispatcher templates = new ActionDispatcher(store, 29);
        assertSame(template, templates.get("card"));
        assertNull(templates.get("none"));
        assertSame(template, templates.requireTemplate("card", new JSONObject()));
        try {
            templates.requireTemplate("none", new JSONObject());
            fail();
        } catch (IllegalArgumentException expected) {
        }

        com.google.android.recaptcha.RecaptchaAction login = new com.google.android.recaptcha.RecaptchaAction();
        ActionDispatcher recaptcha = new ActionDispatcher(login, 0);
        com.google.android.recaptcha.RecaptchaTasksClient client = action -> Tasks.forResult(action == login ? "token" : "");
        // then runs the stored action on the client from the task. A RecaptchaConfigException
        // becomes an empty-string result, and any other failure is passed through as the task's
        // exception.
        assertEquals("token", ((Task<?>) recaptcha.then(Tasks.forResult(client))).getResult());
        Object ignored = recaptcha.then(Tasks.forException(new RecaptchaConfigException("cfg")));
        assertEquals("", ((Task<?>) ignored).getResult());
        IOException failure = new IOException();
        Object failed = recaptcha.then(Tasks.forException(failure));
        assertSame(failure, ((Task<?>) failed).getException());

        List<String> handled = new ArrayList<>();
        java.util.Map<String, Object> flags = new java.util.HashMap<>();
        flags.put("on", true);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        View view = new View(context);
        // The handler records the reason and the value @{on} resolves to at click time, so handled
        // shows which clicks got through.
        TabsHolder holder = new TabsHolder(new TabBinder(new BindContext(view, new expressions.ExpressionResolver(flags)),
                (v, resolver, action, reason, uid, handler) -> handled.add(reason + "@" + resolver.resolve("@{on}"))), pager);
        TabStrip strip = new TabStrip();
        strip.items = Collections.singletonList(new TabItem(new TabContent(new TabAction(null, new expressions.Expression("@{on}")))));
        ActionDispatcher tabs = new ActionDispatcher(strip, 0);
        // Without a click listener on the strip the click is ignored.
        tabs.onItemClick(new Tab(0));
        assertTrue(handled.isEmpty());
        strip.clickListener = new TabsController(holder);
        // With a listener, a click runs the tab action only while @{on} is true, so the click
        // after setting it false adds nothing.
        tabs.onItemClick(new Tab(0));
        flags.put("on", false);
        tabs.onItemClick(new Tab(0));
        assertEquals(Collections.singletonList("click@true"), handled);
        // onSelected moves the pager to the tab's position, 2.
        tabs.onSelected(new Tab(2));
        assertEquals(2, pager.getCurrentItem());

        // JPEG and HEIF report the capability built from 4, GIF the one built from 1, and a video
        // type the one built from 0.
        int handledFormat = com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(4, 0, 0, 0);
        assertEquals(handledFormat, tabs.formatSupport(format("image/jpeg")));
        assertEquals(handledFormat, tabs.formatSupport(format("image/heif")));
        assertEquals(com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(1, 0, 0, 0), tabs.formatSupport(format("image/gif")));
        assertEquals(com.ironsource.adapters.ironsource.MiscHelpers.rendererCapabilities(0, 0, 0, 0), tabs.formatSupport(format("video/mp4")));
    }

    private static androidx.media3.common.Format format(String mimeType) {
        return new androidx.media3.common.Format.Builder().setSampleMimeType(mimeType).build();
    }

    @Test
    public void descriptorMapperAndMemberSignature() {
        assertEquals("La/B;", DescriptorMapper.INSTANCE.invoke("a/B"));
        assertEquals("I", DescriptorMapper.INSTANCE.invoke("I"));
        assertEquals(new MemberSignature("f()V"), new MemberSignature("f()V"));
        assertFalse(new MemberSignature("f()V").equals(new MemberSignature("g()V")));
    }
}
