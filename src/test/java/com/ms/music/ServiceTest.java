/*
 * Tests how MusicService reacts: to phone call states, the pause command intent, the AIDL binder,
 * stopping itself after a delay, and handing playback to a new Playback. Call states are set on
 * the shadow TelephonyManager, which tells the listeners the service registered; idle runs the
 * work they post.
 */
package com.ms.music;

import static com.ms.music.AppHost.manager;
import static com.ms.music.AppHost.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.telephony.TelephonyManager;

import com.ms.music.playback.LocalPlayback;
import com.ms.music.playback.Playback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void ringingPausesAndTheEndOfTheCallResumes() {
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        TelephonyManager telephony = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing while playing pauses, and the following IDLE resumes.
        AppHost.idle();
        assertEquals(PlaybackState.STATE_PAUSED, state());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.idle();
        assertEquals(PlaybackState.STATE_PLAYING, state());

        // The user pauses; the end of a later call, with no ring while playing, leaves it paused.
        manager().handlePauseRequest();
        // OFFHOOK then IDLE with no ring in between leaves a user's pause alone.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.idle();
        assertEquals(PlaybackState.STATE_PAUSED, state());
    }

    @Test
    public void aDestroyedServiceNoLongerHearsCalls() {
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        TelephonyManager telephony = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppHost.idle();
        // Destroyed between the ring and the idle, the service never resumes, and playback ends
        // STOPPED.
        host.service.destroy();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.idle();
        assertEquals(PlaybackState.STATE_STOPPED, state());
    }

    @Test
    public void thePauseCommandPauses() {
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        // The command reaches onStartCommand as an ACTION_CMD intent whose CMD_NAME extra is
        // CMD_PAUSE.
        host.service.withIntent(new Intent(MusicService.ACTION_CMD)
                .putExtra(MusicService.CMD_NAME, MusicService.CMD_PAUSE)).startCommand(0, 1);
        assertEquals(PlaybackState.STATE_PAUSED, state());
    }

    @Test
    public void theBinderPlaysPausesSeeksAndStops() throws Exception {
        AppHost host = new AppHost().start();
        // asInterface on a binder in the same process returns the Stub itself, so each call runs
        // directly on this thread.
        IMusicService binder = IMusicService.Stub.asInterface(host.service.get().onBind(null));
        // No tap has chosen a track, so the id is set here before play.
        manager().setCurrentMediaId("city_lights");
        binder.play();
        AppHost.idle();
        assertEquals(PlaybackState.STATE_PLAYING, state());
        binder.seekTo(20000);
        AppHost.idle();
        // Exactly 20000, since the clock has not moved since the seek.
        assertEquals(20000, manager().getPlayback().getCurrentStreamPosition());
        binder.pause();
        assertEquals(PlaybackState.STATE_PAUSED, state());
        binder.stop(true);
        assertEquals(PlaybackState.STATE_STOPPED, state());
    }

    @Test
    public void theServiceStops30sAfterTheLastStartUnlessPlaying() {
        AppHost.buyApp();
        AppHost host = new AppHost().start();
        // Two start ids, 1 and 2, as two startService calls would give.
        host.service.startCommand(0, 1);
        host.tap("Blue River");
        // What the system does with the startService of onPlaybackStart.
        host.service.startCommand(0, 2);
        // 31 s pass, past the 30 s delay, yet the service stays because it is playing.
        AppHost.idleFor(31000);
        assertFalse(shadowOf(host.service.get()).isStoppedBySelf());

        manager().handlePauseRequest();
        // After the pause, 29 s is not yet enough; 2 s more makes 31, and it stops itself.
        AppHost.idleFor(29000);
        assertFalse(shadowOf(host.service.get()).isStoppedBySelf());
        AppHost.idleFor(2000);
        assertTrue(shadowOf(host.service.get()).isStoppedBySelf());
    }

    @Test
    public void switchToPlaybackKeepsTheIdThePositionAndTheState() {
        AppHost.buyApp();
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        AppHost.idleFor(4000);
        Playback playing = new LocalPlayback(AppHost.app(), null);
        // With true, the new Playback takes over the media id, the 4000 ms position and the
        // playing state.
        manager().switchToPlayback(playing, true);
        AppHost.idle();
        assertEquals("blue_river", playing.getCurrentMediaId());
        assertEquals(PlaybackState.STATE_PLAYING, playing.getState());
        // Exactly 4000, since the clock moved 4000 ms after the tap.
        assertEquals(4000, playing.getCurrentStreamPosition());

        manager().handlePauseRequest();
        Playback paused = new LocalPlayback(AppHost.app(), null);
        manager().switchToPlayback(paused, true);
        // A paused source gives a paused target at the same position, and the manager now holds
        // the new Playback.
        assertEquals(PlaybackState.STATE_PAUSED, paused.getState());
        assertEquals(4000, paused.getCurrentStreamPosition());
        assertEquals(paused, manager().getPlayback());
    }
}
