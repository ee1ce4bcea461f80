// Stand-in for React Native's ReactContext.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  private final Map<String, NativeModule> mNativeModules = new HashMap<>();
  private final List<List<Object>> mJSCalls = new ArrayList<>();
  private boolean mBridgeStarted;
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void startBridge() {
    mBridgeStarted = true;
  }

  public boolean hasActiveCatalystInstance() {
    return mBridgeStarted;
  }

  public void addNativeModule(NativeModule module) {
    mNativeModules.put(module.getName(), module);
  }

  public NativeModule getNativeModule(String name) {
    return mNativeModules.get(name);
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = activity;
  }

  // Keeps what JS receives, in order.
  public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
    // React Native sends this to JS over the bridge; this stub only lists emit calls, and other
    // module types fail the cast.
    return type.cast(new RCTNativeAppEventEmitter() {
      @Override
      public void emit(String eventName, Object data) {
        mJSCalls.add(Arrays.asList("emit", eventName, data));
      }
    });
  }

  public List<List<Object>> getJSCalls() {
    return mJSCalls;
  }
}
