/*
 * Exercises CallbackHub, one class whose role is picked by its constructor arguments and an
 * integer kind. In its different roles it builds RTSP headers, reads annotation header properties,
 * looks up templates, creates loaders, reacts to load events, builds an engine job, continues a
 * task and hands a loaded ad to a cache. Each test constructs a hub for a single role and checks
 * only that role's methods, so no state is shared between tests.
 */
package app.network;

import static org.junit.Assert.*;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import binaryclass.ArrayArgumentVisitor;
import collection.KeyValueMap;
import fetchers.AssetPathFetcher;
import fetchers.UriFetcher;
import io.HeaderData;
import lantevik.allinone.video.HostRunner;
import loaders.*;
import names.Name;
import rtsp.*;
import templating.Template;
import upstream.Loader;

@RunWith(HostRunner.class)
public class CallbackHubTest {

    @Test
    public void rtspHeaderBuilderCanonicalisesNamesAndKeepsValueOrder() {
        // The constructor seeds User-Agent, CSeq from the number, and Session, which is why those
        // three lead the key order checked below.
        CallbackHub builder = new CallbackHub("UA/1.0", "sess", 4);
        builder.addHeader(" www-authenticate ", " Basic realm=\"a\" ");
        // The entry without a colon adds no key. "x-custom" keeps its spelling. Both spellings of
        // WWW-Authenticate merge under one canonical key, and names and values are trimmed.
        builder.addHeaders(Arrays.asList("WWW-AUTHENTICATE:Digest realm=\"b\", nonce=\"n\"", "no colon here", "x-custom: 1"));
        RtspHeaders headers = builder.createVisitor();
        assertEquals(Arrays.asList("User-Agent", "CSeq", "Session", "WWW-Authenticate", "x-custom"),
                new java.util.ArrayList<>(headers.asMultimap().keySet()));
        // Values under one name keep insertion order: the addHeader value comes first, then the
        // value from the list.
        assertEquals(Arrays.asList("Basic realm=\"a\"", "Digest realm=\"b\", nonce=\"n\""),
                headers.headerMap.get("WWW-Authenticate"));
        // Lookups ignore case, and the sequence number 4 is stored as the text "4".
        assertEquals("4", headers.get("cseq"));
        assertEquals("UA/1.0", headers.get("USER-AGENT"));
        // A null session leaves the Session header out, so the lookup returns null.
        assertNull(new CallbackHub("UA", null, 1).createVisitor().get("Session"));
        assertEquals("Content-Base", RtspHeaders.convertToStandardName("content-BASE"));
        httpheaders.HeadersBuilder http = new httpheaders.HeadersBuilder();
        http.namesAndValues.addAll(Arrays.asList("Accept", "*/*", "Host", "h"));
        // Built from an HTTP builder, toString reads the flat list as alternating name and value
        // entries and writes each pair as "name: value" on its own line.
        assertEquals("Accept: */*\nHost: h\n", new CallbackHub(http).toString());
    }

    @Test
    public void annotationVisitorReadsTheOldHeader() {
        HeaderData header = new HeaderData();
        CallbackHub visitor = new CallbackHub(header, 0);
        // The version and multifileClassName properties go straight into the HeaderData fields.
        visitor.applyProperty(Name.identifier("version"), new int[] {1, 1});
        visitor.applyProperty(Name.identifier("multifileClassName"), "FacadeKt");
        assertArrayEquals(new int[] {1, 1}, header.version);
        assertEquals("FacadeKt", header.extraString);
        // Each array-valued name gets its own reader. The strings it is given land in the matching
        // header array once visitEnd is called.
        for (String name : new String[] {"filePartClassNames", "strings"}) {
            ArrayArgumentVisitor part = visitor.createPartReader(Name.identifier(name));
            part.visit(name);
            part.visitEnd();
        }
        assertArrayEquals(new String[] {"filePartClassNames"}, header.data);
        assertArrayEquals(new String[] {"strings"}, header.strings);
        // A name the hub has no reader for returns null instead of a reader.
        assertNull(visitor.createPartReader(Name.identifier("d1")));
    }

    @Test
    public void templateProviderOfKind29() {
        // With kind 29, target is a map from template names to templates. get returns null for a
        // missing name, while requireTemplate throws IllegalArgumentException.
        CallbackHub provider = new CallbackHub(29);
        Template template = new Template() { };
        ((KeyValueMap<Object, Object>) provider.target).put("card", template);
        assertSame(template, provider.get("card"));
        assertSame(template, provider.requireTemplate("card", new JSONObject()));
        assertNull(provider.get("row"));
        try {
            provider.requireTemplate("row", new JSONObject());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void loadersAndLoaderCallback() throws Exception {
        CallbackHub assets = new CallbackHub(RuntimeEnvironment.getApplication().getAssets(), 27);
        AssetUriLoader loader = (AssetUriLoader) assets.createAdapter(new MultiLoaderFactory());
        assertTrue(loader.buildFetcher(Uri.parse("file:///android_asset/a.txt")) instanceof AssetPathFetcher);
        CallbackHub uris = new CallbackHub(RuntimeEnvironment.getApplication().getContentResolver(), 3);
        UriLoader uriLoader = (UriLoader) uris.createAdapter(new MultiLoaderFactory());
        File file = File.createTempFile("hub", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        UriFetcher fetcher = (UriFetcher) uriLoader.buildFetcher(Uri.fromFile(file));
        // The first byte 'a' of "abc" shows that the fetcher opened the temp file through the
        // content resolver.
        assertEquals('a', ((InputStream) fetcher.loadData()).read());
        fetcher.cleanup();

        StreamPeriod period = new StreamPeriod(null, null);
        CallbackHub callback = new CallbackHub(period, 0);
        TrackLoadable loadable = new TrackLoadable(new MediaTrack(Uri.parse("rtsp://h/t")));
        IOException error = new IOException();
        // The period callback asks the loader never to retry and records the error as the period's
        // preparationError. The completed and canceled calls that follow leave the recorded error
        // in place.
        assertSame(Loader.DONT_RETRY, callback.onLoadError(loadable, 0, 0, error, 1));
        callback.onLoadCompleted(loadable, 0, 0);
        callback.onLoadCanceled(loadable, 0, 0, true);
        assertSame(error, period.preparationError);
        // A format built from null gets DrmConfig.DEFAULT as its crypto type.
        assertSame(drm.DrmConfig.DEFAULT, callback.getCryptoType(new formats.MediaFormat(null)));
    }

    @Test
    public void poolFactoryBuildsTheEngineJob() {
        androidx.appcompat.widget.SharedParts holder = new androidx.appcompat.widget.SharedParts();
        executors.TaskExecutor disk = Runnable::run;
        executors.TaskExecutor source = Runnable::run;
        engine.EngineJobListener listener = new engine.EngineJobListener() { };
        pools.Pool pool = new pools.Pool() { };
        holder.b = disk;
        holder.c = source;
        holder.d = disk;
        holder.f = source;
        holder.g = listener;
        holder.h = listener;
        holder.i = pool;
        // buildState passes the holder's executors, listener and pool into the EngineJob. The
        // assertSame checks prove these are the same objects, not copies.
        engine.EngineJob job = (engine.EngineJob) new CallbackHub(holder, 0).buildState();
        assertSame(disk, job.diskCacheExecutor);
        assertSame(source, job.sourceExecutor);
        assertSame(source, job.animationExecutor);
        assertSame(listener, job.resourceListener);
        assertSame(pool, job.pool);
    }

    @Test
    public void recaptchaContinuationFailsOpen() {
        // With kind 16, a successful task passes its token to the wrapped function, while a failed
        // task passes "NO_RECAPTCHA" instead of propagating its exception.
        CallbackHub hub = new CallbackHub(new androidx.appcompat.app.AppDialogs(token -> "call:" + token), 16);
        assertEquals("call:tok", hub.then(com.google.android.gms.tasks.Tasks.forResult("tok")));
        assertEquals("call:NO_RECAPTCHA", hub.then(com.google.android.gms.tasks.Tasks.forException(new IOException())));
    }

    @Test
    public void preloadedAdGoesToTheCacheUnderItsUnit() {
        adcache.AdCache cache = new adcache.AdCache();
        adtasks.AdLoadTask task = new adtasks.AdLoadTask(cache, new ads.AdUnit("banner-1"));
        task.ad = new adformats.LoadedAd() { };
        // onAdLoaded files task.ad in the cache under the ad unit's name, "banner-1".
        new CallbackHub(task, 0).onAdLoaded();
        assertSame(task.ad, cache.ads.get("banner-1"));
    }
}
