// Stand-in for Aliyun push's CustomNotificationBuilder.
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {
  private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
  private final Map<Integer, BasicCustomPushNotification> mNotifications = new HashMap<>();

  public static CustomNotificationBuilder getInstance() {
    return INSTANCE;
  }

  // Remind types: 0 silent, 1 vibrate, 2 sound, 3 both.
  public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
    if (notification.mRemindType < 0 || notification.mRemindType > 3) {
      return false;
    }
    mNotifications.put(id, notification);
    return true;
  }
}
