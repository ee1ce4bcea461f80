// Stand-in for Aliyun push's CloudPushService, its state in memory.
package com.alibaba.sdk.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
  public static final String ERROR_INVALID_PARAM = "INVALID_PARAM";
  private final Context mContext;
  private final Map<Integer, Set<String>> mTags = new HashMap<>();
  private final Set<String> mAliases = new LinkedHashSet<>();
  private String mDeviceId;
  private boolean mPushChannelOn = true;
  private String mAccount;
  private String mSoundFilePath;
  private int[] mDoNotDisturb;

  public CloudPushService(Context context) {
    mContext = context;
  }

  private static boolean invalid(boolean invalid, CommonCallback callback) {
    if (invalid) {
      callback.onFailed(ERROR_INVALID_PARAM, "invalid parameter");
    }
    return invalid;
  }

  public void register(Context context, CommonCallback callback) {
    // Registration here is local and synchronous with a random id; Aliyun's SDK registers with its
    // server and reports back later.
    mDeviceId = UUID.randomUUID().toString().replace("-", "");
    callback.onSuccess(mDeviceId);
  }

  public String getDeviceId() {
    return mDeviceId;
  }

  public void turnOnPushChannel(CommonCallback callback) {
    mPushChannelOn = true;
    checkPushChannelStatus(callback);
  }

  public void turnOffPushChannel(CommonCallback callback) {
    mPushChannelOn = false;
    checkPushChannelStatus(callback);
  }

  public void checkPushChannelStatus(CommonCallback callback) {
    callback.onSuccess(mPushChannelOn ? "on" : "off");
  }

  public void bindAccount(String account, CommonCallback callback) {
    if (!invalid(TextUtils.isEmpty(account), callback)) {
      mAccount = account;
      callback.onSuccess(account);
    }
  }

  public void unbindAccount(CommonCallback callback) {
    callback.onSuccess(mAccount);
    mAccount = null;
  }

  // Success lists the target's tags.
  public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
    // The alias argument is ignored here, even for alias targets, where Aliyun's SDK binds the
    // tags to the given alias.
    tags(target).addAll(Arrays.asList(tags));
    listTags(target, callback);
  }

  public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
    tags(target).removeAll(Arrays.asList(tags));
    listTags(target, callback);
  }

  public void listTags(int target, CommonCallback callback) {
    callback.onSuccess(TextUtils.join(",", tags(target)));
  }

  private Set<String> tags(int target) {
    if (!mTags.containsKey(target)) {
      mTags.put(target, new LinkedHashSet<String>());
    }
    return mTags.get(target);
  }

  public void addAlias(String alias, CommonCallback callback) {
    if (!invalid(TextUtils.isEmpty(alias), callback)) {
      mAliases.add(alias);
      listAliases(callback);
    }
  }

  public void removeAlias(String alias, CommonCallback callback) {
    if (!invalid(TextUtils.isEmpty(alias), callback)) {
      mAliases.remove(alias);
      listAliases(callback);
    }
  }

  public void listAliases(CommonCallback callback) {
    callback.onSuccess(TextUtils.join(",", mAliases));
  }

  public String getNotificationSoundFilePath() {
    return mSoundFilePath;
  }

  public void setNotificationSoundFilePath(String filePath) {
    mSoundFilePath = filePath;
  }

  public int[] getDoNotDisturb() {
    return mDoNotDisturb;
  }

  public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
    mDoNotDisturb = new int[] {startHour, startMinute, endHour, endMinute};
    callback.onSuccess(Arrays.toString(mDoNotDisturb));
  }

  public void closeDoNotDisturbMode() {
    mDoNotDisturb = null;
  }

  public void clearNotifications() {
    ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
  }
}
