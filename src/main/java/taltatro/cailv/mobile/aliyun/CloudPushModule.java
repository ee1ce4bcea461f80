/*
 * Exposes the push service to JavaScript under the name "AliPushModule" and lets native code send
 * events back to it. Most bridge methods forward straight to the service from PushServiceFactory.
 * makeCommonCallBack turns that service's success and failure callbacks into a settled Promise.
 * The React context given to the constructor is kept in a static field, so the static sendEvent
 * can be called from other classes such as MainActivity. It works only after an instance has been
 * created and while the JavaScript instance is live.
 */
package taltatro.cailv.mobile.aliyun;

import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

public class CloudPushModule extends ReactContextBaseJavaModule {
  private static final String TAG = "CloudPushModule";
  /**
   * Shared by all instances; it stays null until the bridge constructs the module, and each new
   * construction replaces it.
   */
  private static ReactContext mReactContext;

  public CloudPushModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
  }


  public static ReactContext getReactContext() {
    return mReactContext;
  }
  /**
   * Emits through RCTNativeAppEventEmitter; when there is no context or no active catalyst
   * instance, the event is dropped and only an error is logged.
   */
  public static void sendEvent(String eventName, @Nullable WritableMap params){
    if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
      mReactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(eventName, params);
    } else {
      Log.e(TAG, "mReactContext = null");
    }
  }

  @Override
  public String getName() {
    return "AliPushModule";
  }


  /**
   * onSuccess resolves with the response string and onFailed rejects with the SDK's error code and
   * message, so the JavaScript caller settles through whichever callback the service invokes.
   */
  private CommonCallback makeCommonCallBack(final Promise promise) {
    return new CommonCallback() {
      @Override
      public void onSuccess(String response) {
        promise.resolve(response);
      }

      @Override
      public void onFailed(String errorCode, String errorMsg) {
        promise.reject(errorCode, errorMsg);
      }
    };
  }

  //获取设备deviceId
  @ReactMethod
  public void getDeviceId(Promise promise) {
    // Resolves immediately with whatever the service returns, without going through a callback.
    promise.resolve(PushServiceFactory.getCloudPushService().getDeviceId());
  }
  //打开通道
  @ReactMethod
  public void turnOnPushChannel(Promise promise) {
    PushServiceFactory.getCloudPushService().turnOnPushChannel(makeCommonCallBack(promise));
  }

  //关闭通道
  @ReactMethod
  public void turnOffPushChannel(Promise promise) {
    PushServiceFactory.getCloudPushService().turnOffPushChannel(makeCommonCallBack(promise));
  }

  //检查通道状态
  @ReactMethod
  public void checkPushChannelStatus(Promise promise) {
    PushServiceFactory.getCloudPushService().checkPushChannelStatus(makeCommonCallBack(promise));
  }

  //绑定账号
  @ReactMethod
  public void bindAccount(String account, Promise promise) {
    PushServiceFactory.getCloudPushService().bindAccount(account, makeCommonCallBack(promise));
  }

  //解绑账号
  @ReactMethod
  public void unbindAccount(Promise promise) {
    PushServiceFactory.getCloudPushService().unbindAccount(makeCommonCallBack(promise));
  }

  /*
  * 绑定标签
  * target:
  *      1：本设备；2：本安卓应用全部设备；3：本阿里账号全部设备
  * tags: 要绑定的标签，例如：指定30~40岁的女性为特定标签 Male-30-40
  * alias: 别名，可以为空
  * */
  @ReactMethod
  public void bindTag(int target, ReadableArray tags, String alias, Promise promise) {
    // The ReadableArray is converted to a String[], so every tag element must be a string or the
    // array store fails; the alias is passed through as given.
    PushServiceFactory.getCloudPushService().bindTag(target, tags.toArrayList().toArray(new String[0]), alias, makeCommonCallBack(promise));
  }

  /*
  * 解绑标签
  * target:
  *      1：本设备；2：本安卓应用全部设备；3：本阿里账号全部设备
  * tags: 要解绑的标签
  * alias: 别名，可以为空
  * */
  @ReactMethod
  public void unbindTag(int target, ReadableArray tags, String alias, Promise promise) {
    // Tags follow the same string-only conversion as bindTag.
    PushServiceFactory.getCloudPushService().unbindTag(target, tags.toArrayList().toArray(new String[0]), alias, makeCommonCallBack(promise));
  }

  /*
  * 查询标签
  * target:
  *      1：本设备；2：本安卓应用全部设备；3：本阿里账号全部设备
  * */
  @ReactMethod
  public void listTags(int target, Promise promise) {
    PushServiceFactory.getCloudPushService().listTags(target, makeCommonCallBack(promise));
  }

  //添加别名
  @ReactMethod
  public void addAlias(String alias, Promise promise) {
    PushServiceFactory.getCloudPushService().addAlias(alias, makeCommonCallBack(promise));
  }
  //移除别名
  @ReactMethod
  public void removeAlias(String alias, Promise promise) {
    PushServiceFactory.getCloudPushService().removeAlias(alias, makeCommonCallBack(promise));
  }
  //查询别名
  @ReactMethod
  public void listAliases(Promise promise) {
    PushServiceFactory.getCloudPushService().listAliases(makeCommonCallBack(promise));
  }


  /**
   * No Promise is taken here, so JavaScript receives no confirmation or error;
   * closeDoNotDisturbMode and clearNotifications behave the same way.
   */
  @ReactMethod
  public void setNotificationSoundFilePath(String filePath) {
    PushServiceFactory.getCloudPushService().setNotificationSoundFilePath(filePath);
  }


  @ReactMethod
  public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, Promise promise) {
    // The hours and minutes are passed through unchecked; only the service callback reports
    // whether the window was accepted.
    PushServiceFactory.getCloudPushService().setDoNotDisturb(startHour, startMinute, endHour, endMinute, makeCommonCallBack(promise));
  }

  @ReactMethod
  public void closeDoNotDisturbMode() {
    PushServiceFactory.getCloudPushService().closeDoNotDisturbMode();
  }

  @ReactMethod
  public void clearNotifications() {
    PushServiceFactory.getCloudPushService().clearNotifications();
  }

  @ReactMethod
  public void setRemindType(int remindType, Promise promise) {

    // 设置自定义通知样式1
    BasicCustomPushNotification notification = new BasicCustomPushNotification();
    // The remind type chosen by JavaScript goes to a basic notification style that is built even
    // while the app is in the foreground.
    notification.setRemindType(remindType);
    notification.setBuildWhenAppInForeground(true);  // 应用在前台时也弹出通知
    // The style is registered under id 1 with the shared builder, and the promise resolves with
    // the value the builder returns for that registration.
    promise.resolve(CustomNotificationBuilder.getInstance().setCustomNotification(1, notification));
  }


}
