/*
 * Tests the catalog loader and the queue built over it, with no UI. load starts MusicProvider's
 * async retrieval and pumps the looper until the callback has answered once, recording success in
 * answers. The queue keeps catalog order: backward skips stop at the first item and forward skips
 * past the last wrap around.
 */
package com.ms.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ms.music.model.JsonSource;
import com.ms.music.model.MusicProvider;
import com.ms.music.playback.MediaItem;
import com.ms.music.playback.QueueManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    private final List<Boolean> answers = new ArrayList<>();

    private MusicProvider load(JsonSource source) {
        MusicProvider provider = new MusicProvider(source);
        provider.retrieveMediaAsync(new MusicProvider.Callback() {
            @Override
            public void onMusicCatalogReady(MusicProvider music, boolean success) {
                answers.add(success);
            }
        });
        AppHost.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the callback itself and not for items, so a failed load still returns.
                return !answers.isEmpty();
            }
        });
        return provider;
    }

    private static String current(QueueManager queue) {
        return queue.getCurrentMusic().getMediaId();
    }

    @Test
    public void theQueueClampsBackwardsWrapsForwardsAndKeepsItsItemForUnknownIds() {
        MusicProvider provider = load(new JsonSource(AppHost.app()));
        QueueManager queue = new QueueManager(provider);
        // Nothing is current until an id is set.
        assertNull(queue.getCurrentMusic());
        assertTrue(queue.setCurrentQueueItem("blue_river"));
        // From blue_river, -5 stops at index 0, morning_walk. +3 reaches autumn_song, the last
        // item, and +1 from there wraps back to morning_walk.
        assertTrue(queue.skipQueuePosition(-5));
        assertEquals("morning_walk", current(queue));
        assertTrue(queue.skipQueuePosition(3));
        assertEquals("autumn_song", current(queue));
        assertTrue(queue.skipQueuePosition(1));
        assertEquals("morning_walk", current(queue));

        // An unknown id returns false and keeps the current item.
        assertFalse(queue.setCurrentQueueItem("unknown"));
        assertEquals("morning_walk", current(queue));
        assertNull(provider.getMusic("unknown"));
    }

    @Test
    public void aCatalogThatCannotBeReadAnswersFalse() {
        MusicProvider provider = load(new JsonSource(AppHost.app()) {
            @Override
            public List<MediaItem> getMusicItems() throws IOException {
                throw new IOException("unreadable");
            }
        });
        // The overridden getMusicItems throws, so the callback answers false and the provider
        // holds an empty list, not null.
        assertEquals("[false]", answers.toString());
        assertTrue(provider.getMusicItems().isEmpty());
    }
}
