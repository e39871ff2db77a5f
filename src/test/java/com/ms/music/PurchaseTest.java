/*
 * Tests the trial and the SMS purchase. After 15 s of playback a trial timer pauses the track and
 * opens a dialog showing the destination and the text. Pressing send sends that SMS through
 * SmsManager. A purchase counts only when the SMS's sent intent returns RESULT_OK, which
 * deliverSentResult fires by hand, and then the tapped track plays. Under the mcc621 qualifier
 * each track is bought on its own and the app-wide flag stays false.
 */
package com.ms.music;

import static com.ms.music.AppHost.current;
import static com.ms.music.AppHost.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.media.session.PlaybackState;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so only one that is showing counts as
        // open.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String dialogText() {
        // The text is the destination and the message on two lines, as "To :32711\nMSMB10".
        return ((TextView) dialog().findViewById(R.id.content)).getText().toString();
    }

    private static void press(int button) {
        dialog().findViewById(button).performClick();
        AppHost.idle();
    }

    private static ShadowSmsManager.TextSmsParams sms() {
        // Null until the app has sent an SMS.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /**
     * What a carrier would do: the sent result of the last SMS.
     */
    private static void deliverSentResult(int resultCode) throws PendingIntent.CanceledException {
        // Sends the app's sent intent with this result code; idle then runs whatever it triggers.
        sms().getSentIntent().send(AppHost.app(), resultCode, null);
        AppHost.idle();
    }

    private static AppHost startAfterTheTrial() {
        // Spending the trial before start sends the first tap straight to the purchase dialog.
        new TrialUse(AppHost.app(), null).invalid();
        return new AppHost().start();
    }

    @Test
    public void after15sOfPlaybackTheTrialEndsAndThePurchaseOpens() {
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        // At 14 s the 15 s trial has not ended: the track still plays and no dialog is open.
        AppHost.idleFor(14000);
        assertEquals(PlaybackState.STATE_PLAYING, state());
        assertNull(dialog());

        // Two more seconds make 16 in all, past 15: playback pauses, the trial turns invalid and
        // the dialog opens.
        AppHost.idleFor(2000);
        assertEquals(PlaybackState.STATE_PAUSED, state());
        assertFalse(new TrialUse(AppHost.app(), null).validate());
        assertEquals("To :32711\nMSMB10", dialogText());
    }

    @Test
    public void afterTheTrialATapOpensThePurchaseAndBackBuysNothing() {
        AppHost host = startAfterTheTrial();
        host.tap("Blue River");
        assertEquals("To :32711\nMSMB10", dialogText());
        press(R.id.back);
        assertNull(dialog());
        // Back sends nothing and leaves nothing playing.
        assertNull(sms());
        assertFalse(new PayRepo(AppHost.app()).isBuyApp());
        assertNull(current());
    }

    @Test
    public void sendStaysUnpaidUntilTheSentResultComesBackOk() throws Exception {
        AppHost host = startAfterTheTrial();
        host.tap("Blue River");
        press(R.id.send);
        assertEquals("32711", sms().getDestinationAddress());
        assertEquals("MSMB10", sms().getText());
        // Sending alone does not buy: the flag and playback wait for the sent result.
        assertFalse(new PayRepo(AppHost.app()).isBuyApp());
        assertNull(current());

        // RESULT_OK buys the app and starts the track that was tapped.
        deliverSentResult(Activity.RESULT_OK);
        assertTrue(new PayRepo(AppHost.app()).isBuyApp());
        assertEquals("Blue River", current());
        assertEquals(PlaybackState.STATE_PLAYING, state());
    }

    @Test
    public void aFailedSendBuysNothing() throws Exception {
        AppHost host = startAfterTheTrial();
        host.tap("Blue River");
        press(R.id.send);
        // Any other code, here a generic failure, buys nothing.
        deliverSentResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertFalse(new PayRepo(AppHost.app()).isBuyApp());
        assertNull(current());
    }

    @Test
    @Config(qualifiers = "mcc621")
    public void whereMccIs621EachTrackIsBoughtAlone() throws Exception {
        AppHost host = startAfterTheTrial();
        host.tap("Blue River");
        // Under this qualifier the dialog shows a different destination and text, and an OK result
        // plays only the tapped track.
        assertEquals("To :32355\nMSMA15M", dialogText());
        press(R.id.send);
        deliverSentResult(Activity.RESULT_OK);
        assertEquals("Blue River", current());
        assertFalse(new PayRepo(AppHost.app()).isBuyApp());

        host.tap("City Lights");
        assertEquals("To :32355\nMSMA15M", dialogText());
        press(R.id.back);
        // The bought track now plays without a dialog, while City Lights, not bought, asked again.
        host.tap("Blue River");
        assertNull(dialog());
        assertEquals(PlaybackState.STATE_PLAYING, state());
    }

    @Test
    public void alreadyBoughtPlaysAtOnceAndOfflineToastsInsteadOfTheDialog() {
        AppHost.buyApp();
        AppHost host = new AppHost().start();
        host.tap("Blue River");
        assertNull(dialog());
        assertEquals(PlaybackState.STATE_PLAYING, state());

        // With the pay preferences cleared the purchase is undone, yet offline the tap shows the
        // network toast and no dialog.
        new PayRepo(AppHost.app()).payPreferences.edit().clear().commit();
        AppHost.setOnline(false);
        host.tap("Autumn Song");
        assertNull(dialog());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }
}
