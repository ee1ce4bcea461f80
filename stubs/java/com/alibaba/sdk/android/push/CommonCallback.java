// Stand-in for Aliyun push's CommonCallback.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
  void onSuccess(String response);

  void onFailed(String errorCode, String errorMsg);
}
