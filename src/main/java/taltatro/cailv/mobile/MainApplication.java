/*
 * Sets up the app's native side: it gives React Native a host whose package list holds a
 * splash-screen package and an inline package carrying the push module and the Baidu stats module.
 * At startup it initialises Aliyun push and registers the device with it. Registration only logs
 * its outcome, so nothing else here waits for it or keeps the response.
 */
package taltatro.cailv.mobile;

import android.app.Application;
import android.util.Log;

import taltatro.cailv.mobile.aliyun.CloudPushModule;
import taltatro.cailv.mobile.baidu.BaiduMtjModule;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cboy.rn.splashscreen.SplashScreenReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(
          new SplashScreenReactPackage(),
          new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
              // Both modules get the same React context passed to the package, and JS finds each
              // one by the name it reports from getName.
              return Arrays.<NativeModule>asList(
                  new CloudPushModule(reactContext), new BaiduMtjModule(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
              // This package adds no native views, so it returns an empty list rather than null.
              return Collections.emptyList();
            }
          });
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // 初始化阿里云推送
    PushServiceFactory.init(this);
    PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
      @Override
      public void onSuccess(String response) {
        Log.d("MainApplication", "init cloudchannel success");
      }

      @Override
      public void onFailed(String errorCode, String errorMsg) {
        // A failure is only logged with its code and message; nothing retries, so the app runs on
        // without push registration.
        Log.e("MainApplication", "init cloudchannel failed: " + errorCode + ", " + errorMsg);
      }
    });
  }
}
