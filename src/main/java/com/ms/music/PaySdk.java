package com.ms.music;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * Payment by SMS, the "sms" flavor: pay() shows PayContentDialog for the point, and Send sends that
 * point's SMS. A purchase counts (result code 0) only when the sent broadcast comes back
 * RESULT_OK; Back or a failed send reports PAY_FAILED.
 */
public class PaySdk {

    public static final int PAY_FAILED = 1;
    private static final String ACTION_SMS_SENT = "com.ms.music.SMS_SENT";

    private final Activity activity;
    private PayListener pendingListener;

    private final BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PayListener listener = pendingListener;
            pendingListener = null;
            if (listener != null) {
                listener.onPayResult(getResultCode() == Activity.RESULT_OK ? 0 : PAY_FAILED);
            }
        }
    };

    public PaySdk(Activity activity) {
        this.activity = activity;
    }

    /**
     * The sent receiver lives from init to onDestroy, so a result that comes while the activity is
     * in the background still counts.
     */
    public void init(Activity activity) {
        activity.registerReceiver(sentReceiver, new IntentFilter(ACTION_SMS_SENT));
    }

    /**
     * Nothing to resume for SMS payment.
     */
    public void onResume() {
    }

    /**
     * Nothing to pause for SMS payment.
     */
    public void onPause() {
    }

    public void onDestroy() {
        activity.unregisterReceiver(sentReceiver);
    }

    public void pay(final Activity activity, final String point, final PayListener listener) {
        new PayContentDialog(activity, new PayContentDialog.Callback() {
            @Override
            public void call(int type) {
                if (type == 0) {
                    pendingListener = listener;
                    Intent sent = new Intent(ACTION_SMS_SENT).setPackage(activity.getPackageName());
                    SmsManager.getDefault().sendTextMessage(PayContentDialog.destination(point), null,
                            PayContentDialog.message(point), PendingIntent.getBroadcast(activity, 0, sent, 0), null);
                } else {
                    listener.onPayResult(PAY_FAILED);
                }
            }
        }, point).show();
    }

    public interface PayListener {
        void onPayResult(int resultCode);
    }
}
