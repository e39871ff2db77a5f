/*
 * Bridges the app's AnalysisInterface calls to the Umeng game analytics SDK. init(Context) reads
 * the app key and channel from the manifest meta-data and passes them to the three-argument init,
 * which only logs them before calling UMGameAgent.init with the context alone. Lifecycle, page,
 * event, error, level and purchase calls are forwarded one-to-one to UMGameAgent, except the
 * single-id event, which goes to MobclickAgent. The configuration setters are empty and the id
 * getters return empty strings.
 */
package com.ms.analysis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

public class UMGAImpl implements AnalysisInterface {

    private static final String TAG = UMGAImpl.class.getSimpleName();
    /**
     * Compile-time true, so every init call logs the key and channel.
     */
    private static final boolean DEBUG = true;

    /**
     * Looks up a string in the application's manifest meta-data. It returns "" when the package
     * info can't be found, and whatever Bundle.getString gives (null) when the key is absent.
     */
    public static String getApplicationMetaData(Context context, String name) {
        String value = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    @Override
    public void init(Context context) {
        String appKey = getApplicationMetaData(context, "UMENG_APPKEY");
        String channel = getApplicationMetaData(context, "UMENG_CHANNEL");
        init(context, appKey, channel);
    }

    @Override
    public void init(Context context, String appKey, String channel) {
        if (DEBUG) {
            Log.i(TAG, "init:------------------------- " + appKey + "   " + channel);
        }

        UMGameAgent.init(context);
    }

    @Override
    public String getAppId(Context context) {
        return "";
    }

    @Override
    public String getChannelId(Context context) {
        return "";
    }

    @Override
    public void setSessionContinueMillis(long interval) {
    }

    @Override
    public void setEnableEventBuffer(boolean isEnable) {
    }

    @Override
    public void openActivityDurationTrack(boolean disable) {
    }

    @Override
    public void setDebugMode(boolean flag) {
    }


    @Override
    public void onPause(Context context) {
        UMGameAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        UMGameAgent.onResume(context);
    }

    @Override
    public void onPageStart(Context context, String name) {
        UMGameAgent.onPageStart(name);
    }

    @Override
    public void onPageEnd(Context context, String name) {
        UMGameAgent.onPageEnd(name);
    }

    @Override
    public void onEvent(Context context, String event_id, Map<String, String> map) {
        UMGameAgent.onEvent(context, event_id, map);
    }

    @Override
    public void onEvent(Context context, String event_id) {
        MobclickAgent.onEvent(context,event_id);
    }

    @Override
    public void onEvent(Context context, String event_id, String label) {
        UMGameAgent.onEvent(context, event_id, label);
    }

    // adds the value to the map under the event id before reporting
    @Override
    public void onEvent(Context context, String event_id, String label, Map<String, String> map) {
        // This writes into the caller's map, so the map must be non-null and mutable, and any
        // existing entry under event_id is replaced by label.
        map.put(event_id, label);
        UMGameAgent.onEvent(context, event_id, map);
    }


    @Override
    public void onError(final Context context, final Throwable e) {
            UMGameAgent.reportError(context, e);
    }

    @Override
    public void onError(Context context, String error) {
        UMGameAgent.reportError(context, error);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }


    @Override
    public void failLevel(String level, String fail_reason) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double money, double coin, int source) {
        pay(money, "0", 1, coin, source);
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, source);
    }


    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }


    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void setCatchUncaughtExceptions(boolean flag) {
        UMGameAgent.setCatchUncaughtExceptions(flag);
    }

    @Override
    public void setAdditionalVersionNameAndCode(String name, long code) {
    }


    @Override
    public void setLocation(Context context, double latitude, double longitude) {
    }

    @Override
    public void setPushDisabled() {
    }

}
