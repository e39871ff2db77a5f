/*
 * Declares what an analytics backend takes from the app. Setup is done with a context, and
 * optionally with an app key and channel. The rest covers session and page tracking, named events
 * with an optional label and string map, error reports, game levels, and purchase and item
 * records. Settings include debug mode, exception catching, location and push.
 */
package com.ms.analysis;

import android.content.Context;

import java.util.Map;

/**
 * An analytics backend: lifecycle, events, levels, purchases and its settings.
 */
public interface AnalysisInterface {

    void init(Context context);

    void init(Context context, String appKey, String channel);

    String getAppId(Context context);

    String getChannelId(Context context);

    void setSessionContinueMillis(long interval);

    void setEnableEventBuffer(boolean isEnable);

    void openActivityDurationTrack(boolean disable);

    void setDebugMode(boolean flag);

    void onPause(Context context);

    void onResume(Context context);

    void onPageStart(Context context, String name);

    void onPageEnd(Context context, String name);

    /**
     * The event overloads differ only in whether a label, a map of string attributes, or both are
     * passed with the event id.
     */
    void onEvent(Context context, String event_id, Map<String, String> map);

    void onEvent(Context context, String event_id);

    void onEvent(Context context, String event_id, String label);

    void onEvent(Context context, String event_id, String label, Map<String, String> map);

    void onError(Context context, Throwable e);

    void onError(Context context, String error);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level, String fail_reason);

    /**
     * There are two pay forms: one records money against an amount of coin, the other money
     * against a named item with a count and unit price. In both, source is an int code.
     */
    void pay(double money, double coin, int source);

    void pay(double money, String item, int number, double price, int source);

    void buy(String item, int number, double price);

    void use(String item, int number, double price);

    void setCatchUncaughtExceptions(boolean flag);

    void setAdditionalVersionNameAndCode(String name, long code);

    void setLocation(Context context, double latitude, double longitude);

    void setPushDisabled();
}
