package com.lanvavia.hub.opensdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

/**
 * Plays Unity's part: starts the game's activity, hands Init a script-side proxy that prints each
 * callback, and calls the plug-in as a game script would, one job after another. Robolectric plays
 * Android; between calls this does what Android would. Run: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
  private Activity _unity;

  @Test
  public void run() throws Exception {
    _unity = Robolectric.buildActivity(Activity.class).setup().get();
    UnityPlayer.currentActivity = _unity;
    UnityCallbacks callbacks = (UnityCallbacks) Proxy.newProxyInstance(
      UnityCallbacks.class.getClassLoader(), new Class<?>[] {UnityCallbacks.class},
      (proxy, method, args) -> {
        System.out.println(method.getName() + " " + Arrays.toString(args));
        return null;
      });
    SdkWrapperOpenSdk sdk = new SdkWrapperOpenSdk();
    sdk.Init("5001121", "Example Game", false, callbacks);

    sdk.SetUserId("player-1");
    sdk.SetOrientationVertical(true);
    sdk.LoadRewardAd("reward-1");
    idle(Duration.ZERO);
    sdk.ShowRewardAd("reward-1", "extra-coins");
    playAdScreen(Duration.ofMinutes(1));

    sdk.SetInterstitialSize(300, 300);
    sdk.LoadInterstitialAd("interstitial-1");
    idle(Duration.ZERO);
    sdk.ShowInterstitialAd();
    idle(Duration.ZERO);
    ShadowDialog.getLatestDialog().dismiss();
    idle(Duration.ZERO);

    sdk.LoadFullscreenAd("fullscreen-1");
    idle(Duration.ZERO);
    sdk.ShowFullscreenAd();
    playAdScreen(Duration.ZERO);

    sdk.SetBannerPreferSize(320, 50);
    sdk.DisplayBannerAd("banner-1", 0);
    idle(Duration.ZERO);
    sdk.RemoveBannerAd();

    sdk.ShowSplashAd("splash-1");
    idle(Duration.ofMinutes(1));
  }

  /** Builds the ad screen that the plug-in started, lets it play, then presses back. */
  @SuppressWarnings("unchecked")
  private void playAdScreen(Duration watched) throws ClassNotFoundException {
    Intent intent = shadowOf(_unity).getNextStartedActivity();
    Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
    idle(watched);
    controller.get().onBackPressed();
    controller.pause().stop().destroy();
  }

  private static void idle(Duration time) {
    shadowOf(Looper.getMainLooper()).idleFor(time);
  }
}
