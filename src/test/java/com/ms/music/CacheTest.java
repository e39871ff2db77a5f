/*
 * Tests the on-disk cache of online tracks. A local HTTP server serves the catalog's online URLs
 * and answers each GET under /music/ with the request path as the body, so a cached file's bytes
 * show which URL filled it. The first two tests go through MusicDiskManager, once by a real tap
 * and once by direct download calls. The last two drive DiskLruCache's edit, commit, abort and
 * eviction directly. The server starts before each test and stops after it, freeing the port.
 */
package com.ms.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.session.PlaybackState;
import android.net.Uri;

import com.ms.music.model.MediaData;
import com.ms.music.utils.DiskLruCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * The online Blue River source; the server answers it with its URL path as the body.
     */
    private static final String BLUE_RIVER = AppHost.SOURCES[1];

    private HttpServer server;

    /**
     * The catalog's online tracks, served on this machine as static files, by GET alone: each body
     * is the track's path.
     */
    @Before
    public void serveTracks() throws IOException {
        // A backlog of 0 lets the system pick its default.
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/music/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // For example, /music/blue_river.mp3 becomes a 22-byte body, the bytes the test
                // later finds in the cache file.
                byte[] body = exchange.getRequestURI().getPath().getBytes();
                if ("GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    // Any method other than GET is refused with 405, and -1 means no body follows.
                    exchange.sendResponseHeaders(405, -1);
                }
                // Closing ends the exchange; the client would otherwise wait for more of the
                // response.
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServing() {
        // A delay of 0 stops at once, so the next test can bind the same port.
        server.stop(0);
    }

    private static MediaData track(String source) {
        // Only the URI differs between tracks; the three strings are the same for each.
        return new MediaData(Uri.parse(source), "t", "s", "d");
    }

    @Test
    public void aPlayedOnlineTrackIsCachedAndThenPlaysFromItsFile() throws Exception {
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        final Context app = AppHost.app();
        // The download runs in the background after the tap. Its end is seen when the
        // "online_music_file" preferences gain the key /blue_river.mp3.
        AppHost.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getSharedPreferences("online_music_file", 0).contains("/blue_river.mp3");
            }
        });
        // That key maps back to the full source URL.
        assertEquals(BLUE_RIVER, app.getSharedPreferences("online_music_file", 0).getString("/blue_river.mp3", null));
        // A new MusicDiskManager with no callback finds the file, so the cache is on disk and not
        // tied to the instance that downloaded it.
        File cached = new MusicDiskManager(app, null).get(track(BLUE_RIVER));
        assertArrayEquals("/music/blue_river.mp3".getBytes(), Files.readAllBytes(cached.toPath()));

        // Only the cached file is playable now: the stream's source is not.
        ShadowMediaPlayer.resetStaticState();
        // After the reset, only the cached file's absolute path is registered, so the second tap
        // can reach STATE_PLAYING only by playing that file.
        AppHost.playable(cached.getAbsolutePath());
        host.tap("Blue River");
        assertEquals(PlaybackState.STATE_PLAYING, AppHost.state());
    }

    @Test
    public void downloadReportsFreshTracksAndGetFindsThem() throws IOException {
        final List<Boolean> results = new ArrayList<>();
        MusicDiskManager manager = new MusicDiskManager(AppHost.app(), new MusicDiskManager.DownloadCallback() {
            @Override
            public void downloadCall(boolean result) {
                results.add(result);
            }
        });
        manager.download(track(BLUE_RIVER));
        manager.download(track(BLUE_RIVER));
        manager.download(track(AppHost.SOURCES[3]));
        manager.download(track("http://localhost:1/music/unreachable.mp3"));
        assertEquals("[true, false, false, false]", results.toString());
        assertArrayEquals("/music/blue_river.mp3".getBytes(), Files.readAllBytes(manager.get(track(BLUE_RIVER)).toPath()));
        // A failed download leaves no entry: get returns null rather than an empty file.
        assertNull(manager.get(track("http://localhost:1/music/unreachable.mp3")));
    }

    /**
     * Writes a zero-filled value of the given size at index 0 and commits it, so the entry counts
     * exactly that many bytes.
     */
    private static void put(DiskLruCache cache, String key, int bytes) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(new byte[bytes]);
        editor.commit();
    }

    @Test
    public void anEntryIsSeenOnlyOnceCommittedAndAnAbortLeavesNothing() throws IOException {
        File dir = new File(AppHost.app().getCacheDir(), "lru");
        // One value per entry, index 0, with a byte limit of 100 and an entry limit of 10.
        DiskLruCache cache = DiskLruCache.open(dir, 0, 1, 100, 10);
        DiskLruCache.Editor editor = cache.edit("a");
        editor.newOutputStream(0).write(1);
        // Before commit the entry is not visible, and a second edit of the same key is refused
        // with null.
        assertNull(cache.get("a"));
        assertNull(cache.edit("a"));
        editor.commit();
        // A second cache opened on the same directory finds a, so the commit reached disk.
        assertTrue(DiskLruCache.open(dir, 0, 1, 100, 10).get("a").getFile(0).isFile());

        editor = cache.edit("b");
        editor.newOutputStream(0).write(1);
        // abort drops what was written to b.
        editor.abort();
        assertNull(cache.get("b"));
        // After the abort the directory lists exactly one name.
        assertEquals(1, dir.list().length);
    }

    @Test
    public void theLeastRecentlyUsedEntriesGoPastTheSizeOrTheCount() throws IOException {
        // Byte limit 100, entry limit 3.
        DiskLruCache cache = DiskLruCache.open(new File(AppHost.app().getCacheDir(), "lru"), 0, 1, 100, 3);
        put(cache, "a", 40);
        put(cache, "b", 40);
        // a and b use 80 of the 100 bytes. Reading a leaves b least recently used, so adding c
        // brings the total to 120 and evicts b alone, back to 80.
        cache.get("a");
        put(cache, "c", 40);
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));

        // After d and e there would be four entries of 82 bytes in all. That is under the byte
        // limit but over the count of 3, and c, untouched since a was last read, is the one
        // evicted.
        put(cache, "d", 1);
        put(cache, "e", 1);
        assertNull(cache.get("c"));
        assertNotNull(cache.get("a"));
    }
}
