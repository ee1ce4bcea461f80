// Stand-in for React Native's ReactActivity.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

public abstract class ReactActivity extends Activity {
  private ReactContext mReactContext;

  protected abstract String getMainComponentName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mReactContext = ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
    mReactContext.startBridge();
    // A tagged plain View replaces React Native's ReactRootView, so no JS runs.
    View rootView = new View(this);
    rootView.setTag(getMainComponentName());
    setContentView(rootView);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mReactContext.setCurrentActivity(this);
  }
}
