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

    void onEvent(Context context, String event_id, Map<String, String> map);

    void onEvent(Context context, String event_id);

    void onEvent(Context context, String event_id, String s);

    void onEvent(Context context, String event_id, String s, Map<String, String> map);

    void onError(Context context, Throwable e);

    void onError(Context context, String error);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String s, String fail_reason);

    void pay(double v, double v1, int source);

    void pay(double v, String item, int i1, double v1, int i2);

    void buy(String item, int i1, double v1);

    void use(String item, int i1, double v1);

    void setCatchUncaughtExceptions(boolean flag);

    void setAdditionalVersionNameAndCode(String name, long code);

    void setLocation(Context context, double latitude, double longitude);

    void setPushDisabled();
}
