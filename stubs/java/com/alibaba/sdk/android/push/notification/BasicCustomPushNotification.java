// Stand-in for Aliyun push's BasicCustomPushNotification.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
  int mRemindType;
  private boolean mBuildWhenAppInForeground;

  public void setRemindType(int remindType) {
    mRemindType = remindType;
  }

  public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
    mBuildWhenAppInForeground = buildWhenAppInForeground;
  }
}
