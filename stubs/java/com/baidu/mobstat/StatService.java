// Stand-in for Baidu's StatService: keeps settings and records what it would send.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatService {
  private static final Map<String, Object> sSettings = new HashMap<>();
  private static final List<String> sRecords = new ArrayList<>();
  private static final Map<String, Long> sStarts = new HashMap<>();

  public static Map<String, Object> getSettings() {
    return sSettings;
  }

  // Each record is [kind, id, label, count or milliseconds, attributes].
  public static List<String> getRecords() {
    return sRecords;
  }

  public static void setDebugOn(boolean debugOn) {
    sSettings.put("debug", debugOn);
  }

  public static void setLogSenderDelayed(int seconds) {
    sSettings.put("senderDelay", seconds);
  }

  public static void setSessionTimeOut(int seconds) {
    sSettings.put("sessionTimeOut", seconds);
  }

  public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    // saveChannel is ignored here; in Baidu's SDK it decides whether the channel is kept for later
    // launches.
    sSettings.put("channel", channel);
  }

  public static void setOn(Context context, int exceptionLog) {
    sSettings.put("exceptionLog", exceptionLog);
  }

  public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
    sSettings.put("sendStrategy", Arrays.asList(strategy, interval, wifiOnly));
  }

  public static void enableDeviceMac(Context context, boolean enabled) {
    sSettings.put("deviceMac", enabled);
  }

  public static void onResume(Context context) {
    start("session", null, null);
  }

  public static void onPause(Context context) {
    end("session", null, null, null);
  }

  public static void onPageStart(Context context, String name) {
    start("page", name, null);
  }

  public static void onPageEnd(Context context, String name) {
    end("page", name, null, null);
  }

  public static void onEvent(Context context, String id, String label, int acc) {
    onEvent(context, id, label, acc, null);
  }

  public static void onEvent(Context context, String id, String label, int acc, Map<String, String> attributes) {
    record("event", id, label, acc, attributes);
  }

  public static void onEventStart(Context context, String id, String label) {
    start("eventDuration", id, label);
  }

  public static void onEventEnd(Context context, String id, String label) {
    onEventEnd(context, id, label, null);
  }

  public static void onEventEnd(Context context, String id, String label, Map<String, String> attributes) {
    end("eventDuration", id, label, attributes);
  }

  public static void onEventDuration(Context context, String id, String label, long duration) {
    onEventDuration(context, id, label, duration, null);
  }

  public static void onEventDuration(Context context, String id, String label, long duration,
      Map<String, String> attributes) {
    record("eventDuration", id, label, duration, attributes);
  }

  private static void start(String kind, String id, String label) {
    sStarts.put(kind + id + label, SystemClock.elapsedRealtime());
  }

  private static void end(String kind, String id, String label, Map<String, String> attributes) {
    Long started = sStarts.remove(kind + id + label);
    if (started != null) {
      record(kind, id, label, SystemClock.elapsedRealtime() - started, attributes);
    }
  }

  private static void record(String kind, String id, String label, long value,
      Map<String, String> attributes) {
    sRecords.add(Arrays.asList(kind, id, label, value, attributes).toString());
  }
}
