// Stand-in for Aliyun push's AndroidPopupActivity.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
        (Map<String, String>) intent.getSerializableExtra("extraMap"));
  }

  protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
