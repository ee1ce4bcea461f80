/*
 * Receives taps on system notifications from the push SDK and routes the user onward. The title,
 * summary and extras are packed into one map. If the extras hold a non-empty "go_appurl" that some
 * installed activity can handle, a VIEW intent for that URL is started. Otherwise MainActivity
 * opens with the map under "onSysNoticeOpened". Either path finishes this activity.
 */
package taltatro.cailv.mobile.aliyun;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import taltatro.cailv.mobile.MainActivity;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudPushPopupActivity extends AndroidPopupActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * 系统通知打开回调
   * @param title 消息标题
   * @param summary 消息内容
   * @param extraMap 额外参数
   */
  @Override
  protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
    Log.d(
        "CloudPushPopupActivity",
        "onSysNoticeOpened, title: " + title
            + ", content: " + summary + ", extraMap: " + extraMap);
    HashMap<String, Object> data = new HashMap<>();
    data.put("title", title);
    data.put("content", summary);
    data.put("extras", extraMap);

    try {
      if (extraMap != null && !extraMap.isEmpty()) {
        String webViewUrl = extraMap.get("go_appurl");
        if (webViewUrl != null && !webViewUrl.isEmpty()) {
          PackageManager packageManager = getApplicationContext().getPackageManager();
          Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrl));
          // NEW_TASK is required because the start goes through the application context rather
          // than this activity.
          appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          appIntent.putExtra("onMiPushSysNoticeOpened",data);

          // Resolving the intent first keeps a URL that nothing can open from being started; an
          // empty list falls through to MainActivity.
          List<ResolveInfo> list = packageManager.queryIntentActivities(appIntent, 0);
          if (!list.isEmpty()) {
            getApplicationContext().startActivity(appIntent);
            //关闭当前界面
            finish();
            return;
          }else {
            Log.d("CloudPushPopupActivity","go_appurl fail," + webViewUrl);
          }
        }
      }

      // 无可用跳转地址时打开主界面
      Intent intent = new Intent(CloudPushPopupActivity.this, MainActivity.class);
      // MainActivity.onResume reads and removes this extra and forwards it to JavaScript.
      intent.putExtra("onSysNoticeOpened", data);
      startActivity(intent);
      //关闭当前界面
      finish();
    }catch (Exception e) {
      e.printStackTrace();
    }
  }
}
