/*
 * Bridges Baidu Mobile Statistics to JavaScript under the name "BaiduMtjModule". config applies
 * settings from a JavaScript map. The other methods report page starts and ends and several kinds
 * of events, each against the activity currently in front. Optional attribute maps are copied into
 * a Map of strings before they are handed to StatService.
 */
package taltatro.cailv.mobile.baidu;

import android.content.Context;
import android.support.annotation.Nullable;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.HashMap;
import java.util.Map;

public class BaiduMtjModule extends ReactContextBaseJavaModule {
  public static final String NAME = "BaiduMtjModule";
  private Context mContext;

  public BaiduMtjModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * channelId, setLogSenderDelayed, logStrategy and enableDeviceMac are optional.
   * sessionResumeInterval and enableExceptionLog are read unconditionally, so the map must contain
   * both. logSendWifiOnly is required whenever logStrategy is present.
   */
  @ReactMethod
  public void config(ReadableMap map){
    //设置渠道，自定义
    if (map.hasKey("channelId")) {
      StatService.setAppChannel(this.getCurrentActivity(), map.getString("channelId"), true);
    }
    //设置间隔时间，单位秒
    StatService.setSessionTimeOut(map.getInt("sessionResumeInterval"));
    //是否启用启动错误日志捕获上报
    if (map.getBoolean("enableExceptionLog")) {
      StatService.setOn(this.getCurrentActivity(), 1);
    }
    //设置发送延时
    if (map.hasKey("setLogSenderDelayed")) {
      StatService.setLogSenderDelayed(map.getInt("setLogSenderDelayed"));
    }
    //设置日志发送策略
    SendStrategyEnum st = SendStrategyEnum.APP_START;
    // The send strategy is applied only when logStrategy is given. 0, 1 and 2 select APP_START,
    // ONCE_A_DAY and SET_TIME_INTERVAL, and any other value, such as 5, keeps APP_START.
    if (map.hasKey("logStrategy")) {
      switch (map.getInt("logStrategy")){
        case 0:
          st = SendStrategyEnum.APP_START;
          break;
        case 1:
          st = SendStrategyEnum.ONCE_A_DAY;
          break;
        case 2:
          st = SendStrategyEnum.SET_TIME_INTERVAL;
          break;
        default:
          break;
      }

      // The interval defaults to 1; for example, {logStrategy: 2, logSendWifiOnly: true} sets
      // SET_TIME_INTERVAL with interval 1 and Wi-Fi-only sending.
      int interval = 1;
      if (map.hasKey("logSendInterval")) {
        interval = map.getInt("logSendInterval");
      }
      StatService.setSendLogStrategy(this.getCurrentActivity(), st, interval, map.getBoolean("logSendWifiOnly"));
    }
    //是否获取基础数据(设备mac），可以设置false不获取
    if (map.hasKey("enableDeviceMac")) {
      StatService.enableDeviceMac(this.getCurrentActivity(), map.getBoolean("enableDeviceMac"));
    }
  }

  @ReactMethod
  public void onPageStart(String name){
    StatService.onPageStart(this.getCurrentActivity(), name);
  }

  @ReactMethod
  public void onPageEnd(String name){
    StatService.onPageEnd(this.getCurrentActivity(), name);
  }

  @ReactMethod
  public void onEvent(String id, String label, int acc, @Nullable ReadableMap map){
    // An acc of 0 is sent as 1 so the event still counts once; any other value, including a
    // negative one, passes through unchanged.
    if(acc == 0)
      acc = 1;
    if (map != null) {
      // Every value is read with getString, so attribute maps must hold string values only.
      Map<String,String> mp = new HashMap<>();
      for(ReadableMapKeySetIterator iter = map.keySetIterator(); iter.hasNextKey(); ) {
        String k=iter.nextKey();
        mp.put(k,map.getString(k));
      }
      StatService.onEvent(this.getCurrentActivity(), id, label, acc, mp);
    }else {
      StatService.onEvent(this.getCurrentActivity(),id,label,acc);
    }

  }

  @ReactMethod
  public void onEventStart(String id,String label) {
    StatService.onEventStart(this.getCurrentActivity(),id,label);
  }

  @ReactMethod
  public void onEventEnd(String id,String label,@Nullable ReadableMap map) {
    if (map != null) {
      // The same string-only copy as in onEvent.
      Map<String,String> mp = new HashMap<>();
      for(ReadableMapKeySetIterator iter = map.keySetIterator(); iter.hasNextKey(); ) {
        String k=iter.nextKey();
        mp.put(k,map.getString(k));
      }
      StatService.onEventEnd(this.getCurrentActivity(), id, label,mp);
    }else {
      StatService.onEventEnd(this.getCurrentActivity(), id, label);
    }
  }


  @ReactMethod
  public void onEventDuration(String id,String label,int du,@Nullable ReadableMap map) {
    // du is passed unchanged, and attribute values must again be strings.
    if (map != null) {
      Map<String,String> mp = new HashMap<>();
      for(ReadableMapKeySetIterator iter = map.keySetIterator(); iter.hasNextKey(); ) {
        String k=iter.nextKey();
        mp.put(k,map.getString(k));
      }
      StatService.onEventDuration(this.getCurrentActivity(), id, label,du,mp);
    }else {
      StatService.onEventDuration(this.getCurrentActivity(), id, label,du);
    }
  }
}
