/*
 * Robolectric tests of the analytics and ad code. Shadows replace MobclickAgent.onEvent and
 * UMGameAgent.pay, so each call appends a line to reported instead of reaching the agent. One test
 * starts the app through AppHost and taps a track. Another drives UMGAImpl directly, and a third
 * checks when AdmobUtil's interstitial shows, using AppHost's idle calls.
 */
package com.ms.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ms.music.AdmobUtil;
import com.ms.music.AppHost;
import com.ms.music.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shadows apply to every test in the class, so no test here reaches the real onEvent or pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AnalyticsAndAdsTest.ShadowMobclickAgent.class, AnalyticsAndAdsTest.ShadowUMGameAgent.class})
public class AnalyticsAndAdsTest {

    /**
     * What reaches the Umeng agent.
     */
    static final List<String> reported = new ArrayList<>();

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            // eventId + map relies on the map's toString; for example, it gives
            // clickMusic{title=Blue River}.
            reported.add(eventId + map);
        }
    }

    @Implements(UMGameAgent.class)
    public static class ShadowUMGameAgent {
        @Implementation
        protected static void pay(double money, String item, int number, double price, int source) {
            // All five arguments are joined, so a test can see the values a caller filled in, for
            // example pay 10.0 0 1 100.0 2.
            reported.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
        }
    }

    @Before
    public void clearReports() {
        // reported is static and shared by every test, so it is emptied before each one.
        reported.clear();
    }

    @Test
    public void initReadsTheManifestAndATapReportsClickMusicWithTheTitle() {
        new AppHost().start().tap("Blue River");
        // The first line logged under tag UMGAImpl must end with the app key and channel,
        // separated by three spaces.
        assertTrue(ShadowLog.getLogsForTag("UMGAImpl").get(0).msg.endsWith("YOUR_UMENG_APPKEY   YOUR_UMENG_CHANNEL"));
        assertEquals("[clickMusic{title=Blue River}]", reported.toString());
    }

    @Test
    public void anEventWithAValueAddsItToTheCallersMapAndPayFillsInItsDefaults() {
        UMGAImpl stats = new UMGAImpl();
        Map<String, String> map = new HashMap<>();
        // Passing label 3 with event id level must put level=3 into the caller's own map object.
        stats.onEvent(AppHost.app(), "level", "3", map);
        assertEquals("3", map.get("level"));
        // pay(money, coin, source) is expected to reach the five-argument pay with item 0, number
        // 1 and a price equal to coin.
        stats.pay(10, 100, 2);
        assertEquals("[level{level=3}, pay 10.0 0 1 100.0 2]", reported.toString());
    }

    @Test
    public void theInterstitialShows200msAfterItLoaded() {
        MainActivity activity = new AppHost().start().activity;
        AppHost.idleFor(1000);
        AdmobUtil admobUtil = new AdmobUtil();
        admobUtil.init(activity);
        admobUtil.showInterstitial(activity, 200);
        // Runs the queued work so the ad loads, then clears the logs so that only lines from
        // showing are counted.
        AppHost.idle();
        ShadowLog.clear();
        AppHost.idleFor(199);
        // Nothing is logged 199 ms after loading, and exactly one line is logged at 200 ms.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        AppHost.idleFor(1);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
