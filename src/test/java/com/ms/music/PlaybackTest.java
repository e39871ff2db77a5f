/*
 * Drives playback through the UI of a started app, then checks the state the PlaybackManager
 * reports and what the activity shows. Each tap goes through AppHost, so every catalog source is
 * playable unless a test registers an exception first. idleFor moves the clock to run a track to
 * its end or to let time pass while paused.
 */
package com.ms.music;

import static com.ms.music.AppHost.current;
import static com.ms.music.AppHost.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.session.PlaybackState;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.music.playback.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private String text(AppHost host, int id) {
        // Looks the id up inside the playback bar only, not the whole activity.
        View bar = host.activity.findViewById(R.id.playback_control);
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    @Test
    public void tapPlaysTheTrackShowsItInTheBarAndMarksItsRow() {
        AppHost host = new AppHost().start();
        host.tap("City Lights");
        assertEquals(PlaybackState.STATE_PLAYING, state());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.playback_control).getVisibility());
        assertEquals("City Lights", text(host, R.id.title));
        assertEquals("Night Tram", text(host, R.id.artist));
        assertEquals("Live Recordings", text(host, R.id.extra_info));

        ListView list = host.list();
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the eq icon's visibility
            // comes from its own binding.
            View row = list.getAdapter().getView(i, null, list);
            // Only the playing row shows the eq icon; the others are INVISIBLE, which keeps their
            // space, not GONE.
            boolean playing = ((MediaItem) list.getItemAtPosition(i)).getMediaId().equals("city_lights");
            assertEquals(playing ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.play_eq).getVisibility());
        }
    }

    @Test
    public void barButtonPausesAndResumesWithTheIconFollowing() {
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        // Three seconds of playback give the resume check below a known position.
        AppHost.idleFor(3000);
        ImageButton button = (ImageButton) host.activity.findViewById(R.id.play_pause);
        // getCreatedFromResId shows which drawable the button holds: the pause icon while playing.
        assertEquals(R.drawable.ic_pause_black_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        AppHost.idle();
        assertEquals(PlaybackState.STATE_PAUSED, state());
        assertEquals(R.drawable.ic_play_arrow_black_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Five seconds pass while paused, and the position must not move.
        AppHost.idleFor(5000);
        button.performClick();
        AppHost.idle();
        assertEquals(PlaybackState.STATE_PLAYING, state());
        int position = AppHost.manager().getPlayback().getCurrentStreamPosition();
        // The accepted range is 3000 to 3499 ms: the 3 s played before the pause plus a small
        // margin, and none of the 5 s spent paused.
        assertTrue("resumed at " + position, position >= 3000 && position < 3500);
        assertEquals(R.drawable.ic_pause_black_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTrackThatCannotPlayToastsTheErrorState() {
        // setDataSource for this source now throws the IOException, so the tap ends in
        // STATE_ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AppHost.SOURCES[1]), new IOException("unreadable"));
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        assertEquals(PlaybackState.STATE_ERROR, state());
        // The toast shows the state as a number: STATE_ERROR is 7, so it reads "7".
        assertEquals(String.valueOf(PlaybackState.STATE_ERROR), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEndOfATrackPlaysTheNextAndTheLastWrapsToTheFirst() {
        // Buying first removes the 15 s trial timer, which would pause playback long before a 60 s
        // track ends.
        AppHost.buyApp();
        AppHost host = new AppHost().start();
        host.tap("City Lights");
        // The list runs Autumn Song, Blue River, City Lights, Morning Walk. So the end of City
        // Lights plays Morning Walk, and the end of that last row wraps to Autumn Song.
        AppHost.idleFor(AppHost.DURATION + 100);
        assertEquals("Morning Walk", current());
        assertEquals(PlaybackState.STATE_PLAYING, state());
        AppHost.idleFor(AppHost.DURATION + 100);
        assertEquals("Autumn Song", current());
        assertEquals(PlaybackState.STATE_PLAYING, state());
    }

    @Test
    public void anOnlineTrackOfflineToastsAndPlaysNothing() {
        AppHost host = new AppHost().start();
        AppHost.setOnline(false);
        host.tap("Blue River");
        // The tap is refused before playback begins: there is no current item and the state stays
        // NONE.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertNull(current());
        assertEquals(PlaybackState.STATE_NONE, state());
    }
}
