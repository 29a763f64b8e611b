/*
 * Robolectric tests that drive SdkWrapperOpenSdk as a Unity game would, checking every
 * UnityCallbacks call it makes as one ordered list of strings. setUp clears the wrapper's static
 * init flag by reflection, publishes a fresh activity as UnityPlayer.currentActivity and calls
 * Init with a proxy that records each call. The stub SDK answers loads and renders by posting to
 * the main looper, so tests idle the looper between a load and a show. Ad screens that the wrapper
 * starts are built by hand from the started intent, as Android would.
 */
package com.lanvavia.hub.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkWrapperOpenSdkTest {
  /**
   * One minute of looper time: long enough for the splash's 5000 ms time-over to run, and used by
   * the reward tests as a play watched to the end.
   */
  private static final Duration LONG = Duration.ofMinutes(1);
  /**
   * Filled by the recorder proxy in call order. expect compares the whole list, so a missing,
   * extra or reordered callback fails the test.
   */
  private final List<String> _calls = new ArrayList<>();
  private final SdkWrapperOpenSdk _sdk = new SdkWrapperOpenSdk();
  private ActivityController<Activity> _unity;

  @Before
  public void setUp() throws Exception {
    // A new game process: the wrapper's statics start unset.
    Field inited = SdkWrapperOpenSdk.class.getDeclaredField("s_inited");
    inited.setAccessible(true);
    inited.set(null, false);
    _unity = Robolectric.buildActivity(Activity.class).setup();
    // Init and the ad calls take no activity, so the activity is published here before Init.
    UnityPlayer.currentActivity = _unity.get();
    _sdk.Init("app", "Game", true, recorder(_calls));
  }

  /** A UnityCallbacks that records each call as its name and arguments. */
  private static UnityCallbacks recorder(List<String> calls) {
    // Every UnityCallbacks method takes at least an ad id, so args is never null here. Each call
    // becomes the method name followed by a space and each argument. For example, an empty id
    // gives "OnPluginBannerStartLoad " with a trailing space.
    return (UnityCallbacks) Proxy.newProxyInstance(UnityCallbacks.class.getClassLoader(),
      new Class<?>[] {UnityCallbacks.class}, (proxy, method, args) -> {
        StringBuilder call = new StringBuilder(method.getName());
        for (Object arg : args) {
          call.append(' ').append(arg);
        }
        calls.add(call.toString());
        // All callbacks return void, so null is the only result the proxy needs.
        return null;
      });
  }

  private void expect(String... calls) {
    assertEquals(Arrays.asList(calls), _calls);
  }

  private static void idle(Duration time) {
    // Runs the main-looper tasks due within the given time. Duration.ZERO runs only those already
    // due, such as the stub's posted load answers and renders.
    shadowOf(Looper.getMainLooper()).idleFor(time);
  }

  /** Builds the ad screen that the wrapper started, as Android would. */
  @SuppressWarnings("unchecked")
  private ActivityController<Activity> adScreen() throws Exception {
    // Consumes the next start request. This is null when the wrapper started nothing, which
    // showWithNothingLoadedSendsNothing and fullscreenShowsOnceAndCloses rely on.
    Intent intent = shadowOf(_unity.get()).getNextStartedActivity();
    Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    // setup() takes the screen through create, start and resume, so it begins playing as if
    // Android had launched it.
    return Robolectric.buildActivity(screen, intent).setup();
  }

  private void loadAndShowReward() {
    _sdk.LoadRewardAd("r");
    // Lets the posted load answer arrive; a show before it would find nothing loaded.
    idle(Duration.ZERO);
    _sdk.ShowRewardAd("r", "x");
  }

  private void playAndClose(Duration watched) throws Exception {
    ActivityController<Activity> screen = adScreen();
    // With LONG the play reaches its end and the reward is paid. With zero, the back press ends it
    // early and Closed is reported instead.
    idle(watched);
    screen.get().onBackPressed();
    screen.pause().stop().destroy();
  }

  private ViewGroup content() {
    return _unity.get().findViewById(android.R.id.content);
  }

  private ViewGroup bannerContainer() {
    // The wrapper's banner container is the first child of the activity's content view, and the
    // banner view is the container's first child.
    return (ViewGroup) content().getChildAt(0);
  }

  // Init

  @Test
  public void initThenLoadReachesCallbacks() {
    _sdk.LoadRewardAd("r");
    idle(Duration.ZERO);
    expect("OnPluginRewardedVideoLoaded r");
  }

  @Test
  public void secondInitKeepsFirstCallbacks() {
    List<String> second = new ArrayList<>();
    // A second wrapper's Init with other callbacks must not take over: the next load still reports
    // to _calls, and the second list stays empty.
    new SdkWrapperOpenSdk().Init("other", "Other", false, recorder(second));
    _sdk.LoadInterstitialAd("i");
    idle(Duration.ZERO);
    expect("OnPluginInterstitialLoaded i");
    assertEquals(0, second.size());
  }

  // Rewarded video

  @Test
  public void rewardWatchedToEndGetsReward() throws Exception {
    _sdk.SetUserId("u");
    loadAndShowReward();
    playAndClose(LONG);
    expect("OnPluginRewardedVideoLoaded r", "OnPluginRewardedVideoShown r x",
      "OnPluginRewardedVideoDidGetReward r x");
  }

  @Test
  public void rewardClosedBeforeEndIsClosed() throws Exception {
    loadAndShowReward();
    playAndClose(Duration.ZERO);
    expect("OnPluginRewardedVideoLoaded r", "OnPluginRewardedVideoShown r x",
      "OnPluginRewardedVideoClosed r x");
  }

  @Test
  public void skipAfterAnEarnedRewardIsClosed() throws Exception {
    // Loads answer in the order they were posted, so next reports loaded before r. It stays loaded
    // and is shown later without another load.
    _sdk.LoadRewardAd("next");
    loadAndShowReward();
    playAndClose(LONG);
    _sdk.ShowRewardAd("next", "y");
    // Skipping next after r's reward was paid must report Closed, not a second reward.
    playAndClose(Duration.ZERO);
    expect("OnPluginRewardedVideoLoaded next", "OnPluginRewardedVideoLoaded r",
      "OnPluginRewardedVideoShown r x", "OnPluginRewardedVideoDidGetReward r x",
      "OnPluginRewardedVideoShown next y", "OnPluginRewardedVideoClosed next y");
  }

  @Test
  public void orientationSetsAdScreen() throws Exception {
    _sdk.LoadRewardAd("portrait");
    // The orientation is taken when an ad loads, not when it shows: portrait was loaded before the
    // switch and still opens portrait.
    _sdk.SetOrientationVertical(false);
    _sdk.LoadRewardAd("landscape");
    idle(Duration.ZERO);
    _sdk.ShowRewardAd("portrait", "x");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adScreen().get().getRequestedOrientation());
    _sdk.ShowRewardAd("landscape", "x");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, adScreen().get().getRequestedOrientation());
  }

  @Test
  public void showWithNothingLoadedSendsNothing() {
    _sdk.ShowRewardAd("never", "x");
    _sdk.ShowInterstitialAd();
    _sdk.ShowFullscreenAd();
    idle(LONG);
    // Shows with nothing loaded report nothing, start no screen and open no dialog.
    expect();
    assertNull(shadowOf(_unity.get()).getNextStartedActivity());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void emptyAdIdFailsEachLoad() {
    // Each empty id fails through the stub's "empty code id" error after the idle, so two spaces
    // separate the name from the message. Banner and splash report StartLoad at once, ahead of
    // every failure.
    _sdk.LoadRewardAd("");
    _sdk.LoadInterstitialAd("");
    _sdk.LoadFullscreenAd("");
    _sdk.DisplayBannerAd("", 0);
    _sdk.ShowSplashAd("");
    idle(Duration.ZERO);
    expect("OnPluginBannerStartLoad ", "OnPluginSplashStartLoad ",
      "OnPluginRewardedVideoFailedToLoad  empty code id", "OnPluginInterstitialFailed  empty code id",
      "OnPluginFullscreenVideoFailedToLoad  empty code id", "OnPluginBannerFailed  empty code id",
      "OnPluginSplashFailed  empty code id");
  }

  // Interstitial

  @Test
  public void interstitialShowsOnRenderAndCloses() {
    _sdk.LoadInterstitialAd("i");
    idle(Duration.ZERO);
    _sdk.ShowInterstitialAd();
    // Two shows give one Shown and one dialog. Once the dialog closes the ad is used up, so the
    // third show opens nothing and the count below stays 1.
    _sdk.ShowInterstitialAd();
    idle(Duration.ZERO);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    dialog.dismiss();
    _sdk.ShowInterstitialAd();
    idle(Duration.ZERO);
    expect("OnPluginInterstitialLoaded i", "OnPluginInterstitialShown i",
      "OnPluginInterstitialClicked i", "OnPluginInterstitialClosed i");
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void interstitialRenderFailureKeepsAdForAnotherShow() {
    // A zero express size makes the stub's render fail. The wrapper reports the failure prefixed
    // with "render failed: " on each show and keeps the ad, so the second show fails the same way.
    _sdk.SetInterstitialSize(0, 0);
    _sdk.LoadInterstitialAd("i");
    idle(Duration.ZERO);
    _sdk.ShowInterstitialAd();
    idle(Duration.ZERO);
    _sdk.ShowInterstitialAd();
    idle(Duration.ZERO);
    String failed = "OnPluginInterstitialFailed i render failed: express size must be above 0";
    expect("OnPluginInterstitialLoaded i", failed, failed);
  }

  // Full-screen video

  @Test
  public void fullscreenShowsOnceAndCloses() throws Exception {
    _sdk.LoadFullscreenAd("f");
    idle(Duration.ZERO);
    _sdk.ShowFullscreenAd();
    playAndClose(Duration.ZERO);
    // After close the full-screen ad is used up, so this show starts no screen.
    _sdk.ShowFullscreenAd();
    expect("OnPluginFullscreenVideoLoaded f", "OnPluginFullscreenVideoShown f",
      "OnPluginFullscreenVideoClosed f");
    assertNull(shadowOf(_unity.get()).getNextStartedActivity());
  }

  // Banner

  @Test
  public void bannerShowsAtBottom() {
    // Position 0 aligns the banner to the container's bottom; otherBannerPositionIsTop shows that
    // 1 aligns it to the top.
    _sdk.DisplayBannerAd("b", 0);
    idle(Duration.ZERO);
    View banner = bannerContainer().getChildAt(0);
    banner.performClick();
    expect("OnPluginBannerStartLoad b", "OnPluginBannerLoaded b", "OnPluginBannerShown b",
      "OnPluginBannerClicked b");
    int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
    assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
  }

  @Test
  public void otherBannerPositionIsTop() {
    _sdk.DisplayBannerAd("b", 1);
    idle(Duration.ZERO);
    int[] rules = ((RelativeLayout.LayoutParams) bannerContainer().getChildAt(0).getLayoutParams())
      .getRules();
    assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
    assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
  }

  @Test
  public void secondBannerReplacesFirst() {
    _sdk.DisplayBannerAd("a", 0);
    idle(Duration.ZERO);
    View first = bannerContainer().getChildAt(0);
    _sdk.DisplayBannerAd("b", 0);
    idle(Duration.ZERO);
    // The replaced banner's click reports nothing. The content keeps one container, and that
    // container holds only the new banner.
    first.performClick();
    assertEquals(1, content().getChildCount());
    assertEquals(1, bannerContainer().getChildCount());
    expect("OnPluginBannerStartLoad a", "OnPluginBannerLoaded a", "OnPluginBannerShown a",
      "OnPluginBannerStartLoad b", "OnPluginBannerLoaded b", "OnPluginBannerShown b");
  }

  @Test
  public void dislikeAndRemoveEmptyTheContainer() {
    _sdk.DisplayBannerAd("b", 0);
    idle(Duration.ZERO);
    // A long click is the stub's dislike, and it removes the banner from its container.
    bannerContainer().getChildAt(0).performLongClick();
    assertEquals(0, bannerContainer().getChildCount());
    _sdk.DisplayBannerAd("b", 0);
    idle(Duration.ZERO);
    View banner = bannerContainer().getChildAt(0);
    _sdk.RemoveBannerAd();
    // After RemoveBannerAd the old view's click reports nothing, and the container is empty.
    banner.performClick();
    assertEquals(0, bannerContainer().getChildCount());
    assertEquals(-1, _calls.indexOf("OnPluginBannerClicked b"));
  }

  // Splash

  @Test
  public void splashCompletesAtTimeOverAndIsRemoved() {
    _sdk.ShowSplashAd("s");
    // LONG passes the 5000 ms display time, so the time-over reports Completed and the splash
    // leaves the content.
    idle(LONG);
    expect("OnPluginSplashStartLoad s", "OnPluginSplashLoaded s", "OnPluginSplashShow s",
      "OnPluginSplashCompleted s");
    assertEquals(0, content().getChildCount());
  }

  @Test
  public void splashSkipCompletes() {
    _sdk.ShowSplashAd("s");
    idle(Duration.ZERO);
    // The content holds the splash container, whose first child is the splash view, whose first
    // child is its Skip button.
    ViewGroup splash = (ViewGroup) ((ViewGroup) content().getChildAt(0)).getChildAt(0);
    ((Button) splash.getChildAt(0)).performClick();
    expect("OnPluginSplashStartLoad s", "OnPluginSplashLoaded s", "OnPluginSplashShow s",
      "OnPluginSplashCompleted s");
    assertEquals(0, content().getChildCount());
  }

  // Ad screen lost

  @Test
  public void adScreenDestroyedWithoutCloseFailsOnce() throws Exception {
    _sdk.LoadRewardAd("r");
    _sdk.LoadFullscreenAd("f");
    idle(Duration.ZERO);
    _sdk.ShowRewardAd("r", "x");
    // Destroying an ad screen with no back press reports FailedToPlay with "Activity lifecycle
    // error" once per ad, and the reward's report also carries its extra. Destroying an unrelated
    // activity at 361 adds nothing.
    adScreen().destroy();
    _sdk.ShowFullscreenAd();
    adScreen().destroy();
    Robolectric.buildActivity(Activity.class).setup().destroy();
    expect("OnPluginRewardedVideoLoaded r", "OnPluginFullscreenVideoLoaded f",
      "OnPluginRewardedVideoShown r x", "OnPluginRewardedVideoFailedToPlay r Activity lifecycle error x",
      "OnPluginFullscreenVideoShown f", "OnPluginFullscreenVideoFailedToPlay f Activity lifecycle error");
  }

  @Test
  public void unityActivityDestroyReportsNothing() {
    loadAndShowReward();
    // The reward screen was started but never built, so destroying the Unity activity reports
    // nothing beyond the load.
    _unity.pause().stop().destroy();
    expect("OnPluginRewardedVideoLoaded r");
  }
}
