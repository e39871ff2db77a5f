/*
 * Boots the app under Robolectric the way the system would, and holds the helpers the test classes
 * share. start registers every catalog source with ShadowMediaPlayer and creates MusicService. It
 * hands the service's binder to the shadow application so the activity's bind reaches this
 * instance. launch then sets up MainActivity and pumps the main looper until the list has rows.
 * The static helpers read playback through the App's PlaybackManager, switch connectivity, drive
 * the main looper, and record the trial as spent and the app as bought.
 */
package com.ms.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.ms.music.playback.MediaItem;
import com.ms.music.playback.PlaybackManager;
import com.ms.music.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app as the system does: MusicService created and bound, then MainActivity launched,
 * and waits for the catalog to reach the list. Every track's source plays for DURATION ms.
 */
public class AppHost {

    /**
     * Length in ms that every registered source reports; PlaybackTest idles for DURATION + 100 to
     * run a track to its end.
     */
    public static final int DURATION = 60000;
    /**
     * CacheTest uses index 1 as the online Blue River track and index 3 as the local file track.
     */
    public static final String[] SOURCES = {
            "http://localhost:8080/music/morning_walk.mp3", "http://localhost:8080/music/blue_river.mp3",
            "http://localhost:8080/music/city_lights.mp3", "file:///sdcard/Music/autumn_song.mp3"};

    public ServiceController<MusicService> service;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void playable(String source) {
        // ShadowMediaPlayer only prepares sources registered this way; the 0 is the preparation
        // delay, so prepare completes without moving the clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    public AppHost start() {
        for (String source : SOURCES) {
            playable(source);
        }
        service = Robolectric.buildService(MusicService.class).create();
        // Any bindService for this ComponentName gets this service's binder, so MainActivity talks
        // to the same instance the tests control.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), MusicService.class), service.get().onBind(null));
        return launch(Robolectric.buildActivity(MainActivity.class));
    }

    public AppHost launch(ActivityController<MainActivity> controller) {
        // setup() runs create, start, postCreate, resume and visible in order.
        this.controller = controller.setup();
        activity = this.controller.get();
        // The catalog loads asynchronously, so the list can be empty right after setup; waitUntil
        // keeps idling until a row shows or 10 s pass.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list().getCount() > 0;
            }
        });
        return this;
    }

    public ListView list() {
        return (ListView) activity.findViewById(R.id.media_list_view);
    }

    /**
     * Taps the row with this title, as a user would.
     */
    public void tap(String title) {
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            // Matches the exact title, and the first matching row wins.
            if (((MediaItem) list.getItemAtPosition(i)).getMediaData().getTitle().equals(title)) {
                // With a null view the list's item click listener still fires, with position and
                // id both i; idle then runs what the click posted.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // A title with no row fails the test instead of silently tapping nothing.
        throw new AssertionError("no row " + title);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network; offline installs none, so the active network
        // info is null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void idle() {
        // Runs the tasks due now without advancing the clock; idleFor advances it and so fires
        // delayed tasks such as the trial timer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static PlaybackManager manager() {
        return ((App) app()).getPlaybackManager();
    }

    public static int state() {
        return manager().getPlayback().getState();
    }

    public static String current() {
        MediaItem item = manager().getCurrentMediaItem();
        // Null while nothing has been chosen, which the offline and unpaid tests assert.
        return item == null ? null : item.getMediaData().getTitle();
    }

    /**
     * The trial used up and the whole app bought, so a tap plays with no trial timer.
     */
    public static void buyApp() {
        // Same trial step as PurchaseTest's startAfterTheTrial, followed by the app-wide purchase
        // flag.
        new TrialUse(app(), null).invalid();
        new PayRepo(app()).setBuyApp();
    }

    public static void waitUntil(Callable<Boolean> condition) {
        // Wall-clock deadline of 10 s. Each round sleeps 10 ms and then idles the main looper, so
        // background work such as the catalog load or a download can post its result.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(10);
                idle();
            }
        } catch (Exception e) {
            // Only Exceptions reach here, such as an interrupted sleep or a throwing condition;
            // the timeout's AssertionError is an Error and passes through unwrapped.
            throw new AssertionError(e);
        }
    }
}
