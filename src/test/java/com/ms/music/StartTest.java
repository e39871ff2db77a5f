/*
 * Checks what a fresh start shows and how MainActivity reacts to connectivity and to being
 * recreated. The list is sorted by title, the playback bar stays hidden, and a banner ad view
 * fills the ad container. A no-connection toast appears when the app starts offline or gets a
 * connectivity broadcast while offline. The activity's network receiver is unregistered once it is
 * destroyed.
 */
package com.ms.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ms.music.playback.MediaItem;
import com.ms.music.receiver.NetChangeReceiver;
import com.ms.music.ui.MainActivity;
import com.ucweb.union.ads.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String NO_CONNECTION = "No network connection";

    @Test
    public void startListsTheCatalogSortedByTitleWithTheBarHidden() {
        AppHost host = new AppHost().start();
        ListView list = host.list();
        String[] titles = new String[list.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((MediaItem) list.getItemAtPosition(i)).getMediaData().getTitle();
        }
        // Sorted by title, although the queue puts morning_walk first.
        assertEquals("[Autumn Song, Blue River, City Lights, Morning Walk]", Arrays.toString(titles));
        assertEquals(View.GONE, host.activity.findViewById(R.id.playback_control).getVisibility());
        ViewGroup adView = (ViewGroup) host.activity.findViewById(R.id.adView);
        assertTrue(adView.getChildAt(0) instanceof BannerAdView);
        // getChildCount counts rows actually laid out, while getCount counts adapter items.
        assertTrue("no rows on screen", list.getChildCount() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartShowsTheNoConnectionToast() {
        AppHost.setOnline(false);
        new AppHost().start();
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void listPositionSurvivesRecreation() {
        AppHost host = new AppHost().start();
        host.list().setSelection(2);
        AppHost.idle();
        assertEquals(2, host.list().getFirstVisiblePosition());

        // recreate gives a new activity; launch waits for its list before the position is read.
        host.launch(host.controller.recreate());
        AppHost.idle();
        assertEquals(2, host.list().getFirstVisiblePosition());
    }

    @Test
    public void networkChangeToastsOnlyWhenOfflineWhileTheActivityLives() {
        AppHost host = new AppHost().start();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        AppHost.app().sendBroadcast(change);
        AppHost.idle();
        // A broadcast while online shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        AppHost.setOnline(false);
        AppHost.app().sendBroadcast(change);
        AppHost.idle();
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());

        host.controller.pause().stop().destroy();
        // After destroy, no registered receiver is a NetChangeReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(AppHost.app()).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof NetChangeReceiver);
        }
    }
}
