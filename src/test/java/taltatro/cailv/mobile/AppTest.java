/*
 * Robolectric tests that drive the app through the stubbed React Native, Aliyun push and Baidu
 * stats classes. Each test launches MainActivity, looks up the push and stats native modules by
 * their JS names, then checks what they pass to a promise, what StatService records, or what the
 * React context emits to JS. Every promise writes to one field, so an assertion reads the most
 * recent resolve or reject. A notification tap is simulated by launching the popup activity with a
 * title, summary and extras map, then following whichever activity it starts.
 */
package taltatro.cailv.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;

import taltatro.cailv.mobile.aliyun.*;
import taltatro.cailv.mobile.baidu.BaiduMtjModule;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mobstat.*;
import com.cboy.rn.splashscreen.SplashScreenModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application mApp = RuntimeEnvironment.getApplication();
  private final ReactContext mReactContext = ((ReactApplication) mApp).getReactNativeHost().getReactContext();
  private final Map<String, Object> mSettings = StatService.getSettings();
  private ActivityController<MainActivity> mMain;
  private CloudPushModule mPush;
  private BaiduMtjModule mStats;
  private Object mResult;

  @Before
  public void setUp() {
    // setup() runs create, start and resume, so a session start is already recorded and the React
    // context has this activity as current before any test body runs.
    mMain = Robolectric.buildActivity(MainActivity.class).setup();
    // A wrong name gives null, and casting null succeeds, so the mistake would only surface later
    // as a NullPointerException.
    mPush = (CloudPushModule) mReactContext.getNativeModule("AliPushModule");
    mStats = (BaiduMtjModule) mReactContext.getNativeModule("BaiduMtjModule");
  }

  /**
   * A rejection stores "rejected " plus the code, e.g. "rejected INVALID_PARAM", and a later call
   * on any promise overwrites an earlier result.
   */
  private Promise promise() {
    return new Promise() {
      @Override
      public void resolve(Object value) {
        mResult = value;
      }

      @Override
      public void reject(String code, String message) {
        mResult = "rejected " + code;
      }
    };
  }

  /**
   * Throws on an empty list, so callers rely on at least one entry being present.
   */
  private static <T> T last(List<T> list) {
    return list.get(list.size() - 1);
  }

  private static String lastRecord() {
    return last(StatService.getRecords());
  }

  private static WritableMap attributes() {
    WritableMap map = Arguments.createMap();
    map.putString("from", "home");
    return map;
  }

  /**
   * The popup must finish itself after the tap; the returned intent is whatever it started next,
   * or null if it started nothing.
   */
  private Intent tapNotice(String url) {
    HashMap<String, String> extras = new HashMap<>();
    extras.put("id", "7");
    extras.put("go_appurl", url);
    Intent notice = new Intent(mApp, CloudPushPopupActivity.class)
        .putExtra("title", "Sale").putExtra("summary", "50% off").putExtra("extraMap", extras);
    CloudPushPopupActivity popup = Robolectric.buildActivity(CloudPushPopupActivity.class, notice).setup().get();
    assertTrue(popup.isFinishing());
    return shadowOf(mApp).getNextStartedActivity();
  }

  /**
   * Expects the newest JS call to emit onSysNoticeOpened with the summary under content and the
   * extras map, id 7, nested inside.
   */
  private void assertNoticeReachedJs() {
    List<Object> call = last(mReactContext.getJSCalls());
    ReadableMap params = (ReadableMap) call.get(2);
    assertEquals(Arrays.asList("emit", "onSysNoticeOpened", "Sale", "50% off", "7"), Arrays.asList(call.get(0),
        call.get(1), params.getString("title"), params.getString("content"), params.getMap("extras").getString("id")));
  }

  @Test
  public void launchShowsSplashRunsComponentAndSetsUpSdks() {
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // The root view carries the main component name as its tag, so finding this tag shows
    // MainActivity names that component.
    assertNotNull(mMain.get().getWindow().getDecorView().findViewWithTag("CailvMobile2"));
    // Debug off and a 3-second sender delay are expected to be applied during launch.
    assertEquals(Arrays.asList(false, 3), Arrays.asList(mSettings.get("debug"), mSettings.get("senderDelay")));
    // Registration during app startup supplies a device id, which the promise should receive.
    mPush.getDeviceId(promise());
    assertNotNull(mResult);
  }

  @Test
  public void resumeAndPauseRecordSession() {
    // Advancing the clock 5 s before pause makes the session opened at resume end with 5000 ms.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    mMain.pause();
    assertEquals("[session, null, null, 5000, null]", lastRecord());
  }

  @Test
  public void configurationChangeIsBroadcastWithoutRecreation() {
    MainActivity activity = mMain.get();
    Configuration config = new Configuration(activity.getResources().getConfiguration());
    config.orientation = Configuration.ORIENTATION_LANDSCAPE;
    mMain.configurationChange(config);
    // The same instance after the change shows MainActivity handles the configuration itself
    // instead of being recreated.
    assertSame(activity, mMain.get());
    Intent broadcast = last(shadowOf(mApp).getBroadcastIntents());
    assertEquals("onConfigurationChanged", broadcast.getAction());
    assertEquals(config, broadcast.getParcelableExtra("newConfig"));
  }

  @Test
  public void noticeWithHandledUrlOpensIt() {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.example.com/sale"));
    // Registering a resolver makes the URL count as handled, so the popup should start a VIEW
    // intent for it; filterEquals compares action, data, type, class and categories but not
    // extras.
    shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
    assertTrue(view.filterEquals(tapNotice(view.getDataString())));
  }

  @Test
  public void noticeWithoutUsableUrlReachesJsThroughMainActivity() {
    // With a null URL the popup opens MainActivity instead, and creating it with that intent emits
    // the notice.
    Robolectric.buildActivity(MainActivity.class, tapNotice(null)).setup();
    assertNoticeReachedJs();
    // A URL nothing resolves takes the same route, this time reaching the running activity through
    // newIntent.
    mMain.pause().newIntent(tapNotice("nothing://handles/this")).resume();
    assertNoticeReachedJs();
    mMain.pause().resume();
    // A plain pause and resume must not emit the notice again, so the count stays at 2.
    assertEquals(2, mReactContext.getJSCalls().size());
    // A popup given only a title, without an extras map, still starts MainActivity, and that
    // launch makes the third emit.
    Robolectric.buildActivity(CloudPushPopupActivity.class, new Intent().putExtra("title", "Sale")).setup();
    Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
    assertEquals(3, mReactContext.getJSCalls().size());
  }

  @Test
  public void splashHideFromJsClosesSplash() {
    ((SplashScreenModule) mReactContext.getNativeModule("SplashScreen")).hide();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void pushChannelTurnsOffAndOn() {
    mPush.turnOffPushChannel(promise());
    mPush.checkPushChannelStatus(promise());
    assertEquals("off", mResult);
    // Each turn call resolves with the resulting status, so turning on yields "on" without a
    // separate check.
    mPush.turnOnPushChannel(promise());
    assertEquals("on", mResult);
  }

  @Test
  public void accountBindsAndUnbinds() {
    // An empty account is rejected with INVALID_PARAM and nothing is stored.
    mPush.bindAccount("", promise());
    assertEquals("rejected " + CloudPushService.ERROR_INVALID_PARAM, mResult);
    mPush.bindAccount("alice", promise());
    // Unbinding resolves with the account it removes, so "alice" shows the bind kept it.
    mPush.unbindAccount(promise());
    assertEquals("alice", mResult);
  }

  @Test
  public void tagsBindAndUnbind() {
    // Target 1 with a null alias; after removing vip, listing joins the remaining tags with
    // commas, leaving only Male-30-40.
    mPush.bindTag(1, Arguments.fromList(Arrays.asList("vip", "Male-30-40")), null, promise());
    mPush.unbindTag(1, Arguments.fromList(Arrays.asList("vip")), null, promise());
    mPush.listTags(1, promise());
    assertEquals("Male-30-40", mResult);
  }

  @Test
  public void aliasesAddAndRemove() {
    mPush.addAlias("home", promise());
    mPush.addAlias("work", promise());
    // Aliases keep insertion order and list as a comma-joined string, so removing home leaves
    // "work".
    mPush.removeAlias("home", promise());
    mPush.listAliases(promise());
    assertEquals("work", mResult);
  }

  @Test
  public void soundFilePathAndDoNotDisturbAreKept() {
    CloudPushService service = PushServiceFactory.getCloudPushService();
    mPush.setNotificationSoundFilePath("/sdcard/ding.mp3");
    assertEquals("/sdcard/ding.mp3", service.getNotificationSoundFilePath());
    // The window resolves as Arrays.toString of start and end hour and minute; closing sets it
    // back to null.
    mPush.setDoNotDisturb(22, 0, 7, 30, promise());
    assertEquals("[22, 0, 7, 30]", mResult);
    mPush.closeDoNotDisturbMode();
    assertNull(service.getDoNotDisturb());
  }

  @Test
  public void clearNotificationsAndRemindType() {
    NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.notify(1, new Notification());
    // All notifications are cancelled, so the shadow manager counts none.
    mPush.clearNotifications();
    assertEquals(0, shadowOf(manager).size());
    // Remind type 1 lies within the accepted range 0 to 3, so the promise resolves true.
    mPush.setRemindType(1, promise());
    assertEquals(true, mResult);
  }

  @Test
  public void configKeepsSettingsAndPicksLogStrategy() {
    WritableMap config = Arguments.createMap();
    config.putInt("sessionResumeInterval", 30);
    config.putBoolean("enableExceptionLog", true);
    config.putInt("logStrategy", 1);
    config.putBoolean("logSendWifiOnly", true);
    config.putString("channelId", "tencent");
    config.putInt("setLogSenderDelayed", 10);
    config.putBoolean("enableDeviceMac", false);
    mStats.config(config);
    // logStrategy 1 maps to ONCE_A_DAY with interval 1 and wifi-only true, exception logging is
    // passed as 1, and the delay of 10 replaces the 3 set at launch.
    assertEquals(Arrays.asList("tencent", 30, 1, 10, false, Arrays.asList(SendStrategyEnum.ONCE_A_DAY, 1, true)),
        Arrays.asList(mSettings.get("channel"), mSettings.get("sessionTimeOut"), mSettings.get("exceptionLog"),
            mSettings.get("senderDelay"), mSettings.get("deviceMac"), mSettings.get("sendStrategy")));
    config.putInt("logStrategy", 7);
    config.putInt("logSendInterval", 6);
    mStats.config(config);
    // With logStrategy 7 the expected strategy becomes APP_START, and the interval now comes from
    // logSendInterval, 6.
    assertEquals(Arrays.asList(SendStrategyEnum.APP_START, 6, true), mSettings.get("sendStrategy"));
  }

  @Test
  public void pageDurationIsRecorded() {
    mStats.onPageStart("home");
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    mStats.onPageEnd("home");
    assertEquals("[page, home, null, 2000, null]", lastRecord());
  }

  @Test
  public void eventCountsWithAndWithoutAttributes() {
    mStats.onEvent("share", "wechat", 0, attributes());
    // An acc of 0 is expected to be recorded as 1, while 3 stays 3; attributes print as a plain
    // map and null stays null.
    assertEquals("[event, share, wechat, 1, {from=home}]", lastRecord());
    mStats.onEvent("share", "qq", 3, null);
    assertEquals("[event, share, qq, 3, null]", lastRecord());
  }

  @Test
  public void eventStartAndEndRecordDuration() {
    mStats.onEventStart("play", "video");
    ShadowSystemClock.advanceBy(Duration.ofMillis(700));
    mStats.onEventEnd("play", "video", attributes());
    assertEquals("[eventDuration, play, video, 700, {from=home}]", lastRecord());
    mStats.onEventStart("play", "audio");
    mStats.onEventEnd("play", "audio", null);
    // No clock advance between start and end, so the audio duration is 0.
    assertEquals("[eventDuration, play, audio, 0, null]", lastRecord());
  }

  @Test
  public void eventDurationIsRecordedAsGiven() {
    mStats.onEventDuration("read", "news", 4000, attributes());
    // A given duration is recorded as is, without any clock reading.
    assertEquals("[eventDuration, read, news, 4000, {from=home}]", lastRecord());
    mStats.onEventDuration("read", "blog", 900, null);
    assertEquals("[eventDuration, read, blog, 900, null]", lastRecord());
  }
}
