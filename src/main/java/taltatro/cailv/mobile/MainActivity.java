/*
 * Hosts the React Native root component and ties the activity lifecycle to statistics and push
 * handling. onCreate shows the splash screen and sets up statistics, and onResume and onPause
 * report page visits to StatService. onResume also turns notification data left in the launching
 * intent by CloudPushPopupActivity into an "onSysNoticeOpened" JavaScript event. onNewIntent
 * replaces the stored intent, so a running activity sees the extras of its latest launch.
 */
package taltatro.cailv.mobile;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import taltatro.cailv.mobile.aliyun.CloudPushModule;

import com.baidu.mobstat.StatService;
import com.cboy.rn.splashscreen.SplashScreen;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "CailvMobile2";
  }
  // 在 onCreate(Bundle savedInstanceState) 中调用splash页面
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.show(this);  // 传入 Activity
    super.onCreate(savedInstanceState);

    // 百度统计
    StatService.setDebugOn(BuildConfig.DEBUG);
    StatService.setLogSenderDelayed(3);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Other components can listen for this action string to learn about the new configuration,
    // which travels as the "newConfig" extra.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", newConfig);
    this.sendBroadcast(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onResume(this);

    // 推送通知打开信息处理
    try {
      Serializable data = getIntent().getSerializableExtra("onSysNoticeOpened");
      if (data != null) {
        // The extra is removed before dispatch so that a later resume with the same intent does
        // not emit the event a second time.
        getIntent().removeExtra("onSysNoticeOpened");
        HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
        if (dataMap == null || dataMap.isEmpty()) {
          return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("title", (String) dataMap.get("title"));
        params.putString("content", (String) dataMap.get("content"));
        // Each extras pair is copied as a string into a nested map; when "extras" is missing,
        // JavaScript still receives an empty map.
        Map<String, String> extraMap = (Map<String, String>) dataMap.get("extras");

        WritableMap extras = Arguments.createMap();
        if (extraMap != null) {
          for (Map.Entry<String, String> entry: extraMap.entrySet() ) {
            extras.putString(entry.getKey(), entry.getValue());
          }
        }
        params.putMap("extras", extras);

        // If the React context is not yet active, sendEvent only logs and this event is lost.
        CloudPushModule.sendEvent("onSysNoticeOpened", params);

      }
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPause(this);
  }

  /**
   * 重写onNewIntent方法以确保获取最新的intent
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without this, getIntent() in onResume would keep returning the first launch intent and miss
    // newly delivered notification data.
    setIntent(intent);
  }

}
