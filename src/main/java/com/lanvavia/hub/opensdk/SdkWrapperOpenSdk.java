/*
 * Bridges a Unity game to the ad SDK. Each public method hops onto the UI thread of
 * UnityPlayer.currentActivity, builds an AdSlot and asks the shared TTAdNative loader to load or
 * show an ad, and the SDK listeners report each outcome back through the static UnityCallbacks.
 * Init must run first, because it creates the SDK, the loader, the callbacks and the reward-ad map
 * that the other methods use. Loaded ads wait in fields until shown: a map for reward ads, and one
 * slot each for the interstitial, fullscreen and banner ad. Banner and splash views go into
 * RelativeLayout containers laid over the activity's content view. An ApplicationListener watches
 * activity lifecycles so that a reward or fullscreen video whose activity goes away without a
 * close callback is reported as a play failure.
 */
package com.lanvavia.hub.opensdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkWrapperOpenSdk {
  /**
   * Timeout handed to loadSplashAd; when it runs out, the listener's onTimeout reports a splash
   * failure to Unity.
   */
  private static final int SPLASH_TIME_OUT = 3000;
  /**
   * The only position value with its own meaning: a DisplayBannerAd position equal to it pins the
   * banner to the bottom, and any other value pins it to the top.
   */
  private static final int BANNER_POSITION_BOTTOM = 0;

  private ApplicationListener _appListener;
  /**
   * Sent as the user id of every reward slot. It keeps the placeholder text until SetUserId is
   * called, and only slots built after that call carry the new value.
   */
  private String _userId = "empty";
  // 1 = vertical, 2 = horizontal
  private int _orientation = 1;
  /**
   * Static, so the guard against a second Init holds across all instances; it is set only after
   * TTAdSdk.init has returned, on the UI thread.
   */
  private static boolean s_inited = false;
  /**
   * Keyed by ad id, so a second load for the same id overwrites the first entry. The map is
   * created inside Init's runnable, so it exists only after Init has run.
   */
  private Map<String, TTRewardVideoAd> _rewardVideoAdMap;
  /**
   * Written by onRewardVerify and read by onAdClose to pick between the reward callback and the
   * closed callback.
   */
  private boolean _shouldGetReward;
  /**
   * Express view size requested for the interstitial; it is read only when a load starts, so
   * SetInterstitialSize affects later loads only.
   */
  private float _interactionWidth = 350;
  private float _interactionHeight = 350;
  /**
   * Static loader used by every Internal load method; it is null until Init's runnable has run.
   */
  private static TTAdNative s_ttNative;
  /**
   * The one loaded interstitial. A newer load overwrites it, and onRenderSuccess sets it to null
   * after showing it.
   */
  private TTNativeExpressAd _interactionAd;
  private RelativeLayout _splashContainer;
  /**
   * Extra string from the latest ShowRewardAd call; it is echoed to the shown, close, reward and
   * failure callbacks of whichever reward ad reports them.
   */
  private String _displayingRewardAdExtra;
  /**
   * True while render() of the interstitial is running, so repeated ShowInterstitialAd calls do
   * not render twice. A render result or a fresh load clears it.
   */
  private boolean _renderingInteraction;
  /**
   * Express view size requested for the banner; DisplayBannerAd calls made after
   * SetBannerPreferSize use the new size.
   */
  private float _bannerWidth = 350;
  private float _bannerHeight = 80;
  private RelativeLayout _bannerContainer;
  private TTNativeExpressAd _bannerAd;
  /**
   * Copied from DisplayBannerAd and read only when the banner renders, so the latest Display call
   * decides where the banner sits.
   */
  private int _bannerPosition;
  /**
   * The fullscreen ad waiting to be shown, paired with its id in the next field; ShowFullscreenAd
   * consumes both and moves the id into the lifecycle listener.
   */
  private TTFullScreenVideoAd _fullscreenVideoAd;
  private String _loadedFullscreenVideoId;

  /**
   * The work is posted to the UI thread, so the SDK, the loader, the callbacks and the map exist
   * only once that runnable has run. The other public methods also post to the UI thread, and
   * posts made from one thread run in the order they were made.
   */
  public void Init(final String appId, final String appName, final boolean debugOn,
                   final UnityCallbacks callbacks) {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A second Init stops here, keeping the first callbacks and the first lifecycle listener.
        if (s_inited) {
          Log.w("BGHub", "SdkWrapper is already inited!");
          return;
        }
        final Activity activity = UnityPlayer.currentActivity;
        final Context context = activity.getApplicationContext();
        // The listener is registered on the whole application, so it hears the destruction of
        // every activity, including ones other than Unity's.
        _appListener = new ApplicationListener();
        Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(_appListener);

        TTAdSdk.init(context,
          new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(debugOn)
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .build());

        // Stored before s_inited is set, so the callbacks are in place by the time any later
        // UI-thread work runs.
        s_unityCallbacks = callbacks;
        s_inited = true;

        TTAdManager manager = TTAdSdk.getAdManager();
        manager.requestPermissionIfNecessary(activity);
        // Built after the SDK is initialised, because the loader comes from the SDK's ad manager.
        s_ttNative = manager.createAdNative(context);
        _rewardVideoAdMap = new HashMap<String, TTRewardVideoAd>();
      }
    });
  }

  /**
   * Not posted to the UI thread; the value is read when the next reward slot is built.
   */
  public void SetUserId(final String userId) {
    _userId = userId;
  }

  /**
   * Maps true to 1 and false to 2. Only reward and fullscreen loads started afterwards pick up the
   * change.
   */
  public void SetOrientationVertical(final boolean isVertical) {
    if (isVertical) {
      _orientation = 1;
    }
    else {
      _orientation = 2;
    }
  }

  /**
   * Success fills the reward map and calls OnPluginRewardedVideoLoaded; failure calls
   * OnPluginRewardedVideoFailedToLoad. Both callbacks carry this id.
   */
  public void LoadRewardAd(final String adId) {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        InternalLoadRewardAd(adId);
      }
    });
  }

  /**
   * Builds a one-ad slot carrying the current user id and orientation. The playback listener is
   * attached as soon as the ad arrives, before any show.
   */
  private void InternalLoadRewardAd(final String adId) {
    AdSlot adSlot = new AdSlot.Builder()
                              .setCodeId(adId)
                              .setSupportDeepLink(true)
                              .setAdCount(1)
                              .setImageAcceptedSize(1080, 1920)
                              .setRewardName("通用") //奖励的名称
                              .setRewardAmount(1)   //奖励的数量
                              .setUserID(_userId) //用户id
                              .setMediaExtra("media_extra") //附加参数
                              .setOrientation(_orientation) //期望视频的播放方向
                              .build();

    // A single flag serves every reward slot. It is reset on each load and each show and set by
    // onRewardVerify of the ad that is playing, so a load started while an ad plays clears that
    // ad's reward.
    _shouldGetReward = false;
    s_ttNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        s_unityCallbacks.OnPluginRewardedVideoFailedToLoad(adId, message);
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stored before Unity hears of the load, so a ShowRewardAd sent in response finds the
        // entry.
        _rewardVideoAdMap.put(adId, ad);
        s_unityCallbacks.OnPluginRewardedVideoLoaded(adId);

        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
          @Override
          public void onAdShow() {
            s_unityCallbacks.OnPluginRewardedVideoShown(adId, _displayingRewardAdExtra);
          }

          @Override
          public void onAdVideoBarClick(){}

          @Override
          public void onAdClose() {
            // Clearing the id first stops the lifecycle listener from also reporting a play
            // failure when the ad activity is destroyed afterwards.
            _appListener.displayingRewardedVideoId = null;
            // Exactly one of the two callbacks fires, so a verified reward replaces the closed
            // callback instead of coming before it.
            if (_shouldGetReward) {
              s_unityCallbacks.OnPluginRewardedVideoDidGetReward(adId, _displayingRewardAdExtra);
            }
            else {
              s_unityCallbacks.OnPluginRewardedVideoClosed(adId, _displayingRewardAdExtra);
            }
          }

          @Override
          public void onVideoComplete() {
          }

          @Override
          public void onVideoError() {
            s_unityCallbacks.
              OnPluginRewardedVideoFailedToPlay(adId, "rewardVideoAd error", _displayingRewardAdExtra);
          }

          @Override
          public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                       String rewardName, int errorCode, String errorMessage) {
            // Takes the SDK's verdict as it stands, so a false verdict withdraws the reward.
            _shouldGetReward = rewardVerify;
          }

          @Override
          public void onSkippedVideo() {
          }
        });
      }

      @Override
      public void onRewardVideoCached() {
      }
    });
  }

  /**
   * An id with no loaded ad is ignored, and no callback reaches Unity.
   */
  public void ShowRewardAd(final String adId, final String extra) {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
        public void run() {
          if (_rewardVideoAdMap.containsKey(adId)) {
            _displayingRewardAdExtra = extra;
            // An ad closed before onRewardVerify must not inherit the reward of the previous one.
            _shouldGetReward = false;
            TTRewardVideoAd rewardVideoAd = _rewardVideoAdMap.get(adId);
            rewardVideoAd.showRewardVideoAd(UnityPlayer.currentActivity);
            // Recorded so the lifecycle listener can report this id if the ad activity goes away
            // without onAdClose.
            _appListener.displayingRewardedVideoId = adId;
          }
        }
    });
  }

  /**
   * Not posted to the UI thread; only loads started after this call use the new size.
   */
  public void SetInterstitialSize(final float width, final float height) {
    _interactionWidth = width;
    _interactionHeight = height;
  }

  public void LoadInterstitialAd(final String adId) {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        InternalLoadInterstitialAd(adId);
      }
    });
  }

  /**
   * Loads one express interstitial and only stores it. Rendering waits for ShowInterstitialAd, and
   * the ad reaches the screen only in onRenderSuccess.
   */
  private void InternalLoadInterstitialAd(final String adId) {
    AdSlot adSlot = new AdSlot.Builder()
      .setCodeId(adId)
      .setSupportDeepLink(true)
      .setAdCount(1) //请求广告数量
      .setExpressViewAcceptedSize(_interactionWidth, _interactionHeight) //期望模板广告view的size
      .setImageAcceptedSize(640, 320)
      .build();

    s_ttNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

      @Override
      public void onError(int code, String message) {
        s_unityCallbacks.OnPluginInterstitialFailed(adId, message);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends here with no callback to Unity.
        if (ads == null || ads.size() == 0) {
          return;
        }
        _interactionAd = ads.get(0);
        // A fresh ad starts as not rendering, so ShowInterstitialAd can render it even if an older
        // ad was still mid-render.
        _renderingInteraction = false;
        s_unityCallbacks.OnPluginInterstitialLoaded(adId);
        _interactionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

          @Override
          public void onAdClicked(View view, int type) {
            s_unityCallbacks.OnPluginInterstitialClicked(adId);
          }

          @Override
          public void onAdShow(View view, int type) {
            s_unityCallbacks.OnPluginInterstitialShown(adId);
          }

          @Override
          public void onRenderSuccess(View view, float width, float height) {
            _renderingInteraction = false;
            // The ad is shown only after rendering succeeds. The field is then cleared, so a
            // second ShowInterstitialAd does nothing until another load.
            _interactionAd.showInteractionExpressAd(UnityPlayer.currentActivity);
            _interactionAd = null;
          }

          @Override
          public void onRenderFail(View view, String msg, int code) {
            // On failure the ad stays stored, so another ShowInterstitialAd renders it again.
            _renderingInteraction = false;
            s_unityCallbacks.OnPluginInterstitialFailed(adId, "render failed: " + msg);
          }

          @Override
          public void onAdDismiss() {
            s_unityCallbacks.OnPluginInterstitialClosed(adId);
          }
        });
      }
    });
  }

  /**
   * Starts rendering the stored interstitial, and display follows asynchronously in
   * onRenderSuccess. If no ad is loaded or a render is already running, the call does nothing.
   */
  public void ShowInterstitialAd() {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        if (_interactionAd != null) {
          if (_renderingInteraction) {
            return;
          }
          _renderingInteraction = true;
          _interactionAd.render();
        }
      }
    });
  }

  public void LoadFullscreenAd(final String adId) {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
                             public void run() {
                               InternalLoadFullscreenVideoAd(adId);
                             }
                           });
  }

  /**
   * Unlike the reward slot, this slot sets no ad count, user id or reward fields; it carries only
   * the id, deep link, image size and orientation.
   */
  private void InternalLoadFullscreenVideoAd(final String adId) {
    AdSlot adSlot = new AdSlot.Builder()
      .setCodeId(adId)
      .setSupportDeepLink(true)
      .setImageAcceptedSize(1080, 1920)
      .setOrientation(_orientation)
      .build();

    s_ttNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String msg) {
        s_unityCallbacks.OnPluginFullscreenVideoFailedToLoad(adId, msg);
      }

      @Override
      public void onFullScreenVideoCached() {
      }

      @Override
      public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Only one fullscreen ad is held, so a second load replaces both the ad and its id,
        // whichever id it was for.
        _fullscreenVideoAd = ad;
        _loadedFullscreenVideoId = adId;
        s_unityCallbacks.OnPluginFullscreenVideoLoaded(adId);
        _fullscreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
          @Override
          public void onAdShow() {
            s_unityCallbacks.OnPluginFullscreenVideoShown(adId);
          }

          @Override
          public void onAdVideoBarClick() {
          }

          @Override
          public void onAdClose() {
            // Cleared before the closed callback so the lifecycle listener does not also report a
            // failure for this ad.
            _appListener.displayingFullscreenVideoId = null;
            s_unityCallbacks.OnPluginFullscreenVideoClosed(adId);
          }

          @Override
          public void onVideoComplete() {
          }

          @Override
          public void onSkippedVideo() {
          }
        });
      }
    });
  }

  /**
   * Shows the held ad once and empties the slot, so each load allows one show. The id stays in the
   * listener until the ad closes or its activity is destroyed.
   */
  public void ShowFullscreenAd() {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        if (_fullscreenVideoAd != null) {
          _fullscreenVideoAd.showFullScreenVideoAd(UnityPlayer.currentActivity);
          _fullscreenVideoAd = null;
          _appListener.displayingFullscreenVideoId = _loadedFullscreenVideoId;
          _loadedFullscreenVideoId = null;
        }
      }
    });
  }

  /**
   * Not posted to the UI thread; the next DisplayBannerAd builds its slot with this size.
   */
  public void SetBannerPreferSize(final float width, final float height) {
    _bannerWidth = width;
    _bannerHeight = height;
  }

  /**
   * The container is created once, full size over the content view, and then reused; later calls
   * only clear it. The position is stored now and applied when the banner renders.
   */
  public void DisplayBannerAd(final String adId, final int adPosition) {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        _bannerPosition = adPosition;
        if (_bannerContainer == null) {
          Activity currentActivity = UnityPlayer.currentActivity;
          FrameLayout root = currentActivity.findViewById(android.R.id.content);
          _bannerContainer = new RelativeLayout(currentActivity);
          FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                         FrameLayout.LayoutParams.MATCH_PARENT);
          root.addView(_bannerContainer, params);
        }
        else {
          _bannerContainer.removeAllViews();
        }

        LoadAndShowBannerAd(adId);
      }
    });
  }

  /**
   * Destroys the current banner and then loads a new one. The loaded ad is rendered at once, and
   * its view joins the container only in onRenderSuccess.
   */
  private void LoadAndShowBannerAd(final String adId) {
    if (_bannerAd != null) {
      _bannerAd.destroy();
      _bannerAd = null;
    }

    AdSlot adSlot = new AdSlot.Builder()
      .setCodeId(adId)
      .setSupportDeepLink(true)
      .setAdCount(1) //请求广告数量
      .setExpressViewAcceptedSize(_bannerWidth, _bannerHeight) //期望模板广告view的size
      .setImageAcceptedSize(640, 320)
      .build();

    // Reported before the request goes out. It is followed by Loaded or Failed, except when the
    // SDK returns an empty list.
    s_unityCallbacks.OnPluginBannerStartLoad(adId);
    s_ttNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

      @Override
      public void onError(int code, String message) {
        s_unityCallbacks.OnPluginBannerFailed(adId, message);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
          return;
        }

        s_unityCallbacks.OnPluginBannerLoaded(adId);
        // An answer to an earlier Display may come after a later one: the live banner is
        // replaced, so only one stays.
        if (_bannerAd != null) {
          _bannerAd.destroy();
          _bannerContainer.removeAllViews();
        }
        _bannerAd = ads.get(0);
        // 30 * 1000 evaluates to 30000, the value handed to the SDK as the banner's slide
        // interval.
        _bannerAd.setSlideIntervalTime(30 * 1000);
        _bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
            s_unityCallbacks.OnPluginBannerClicked(adId);
          }

          @Override
          public void onAdShow(View view, int type) {
            s_unityCallbacks.OnPluginBannerShown(adId);
          }

          @Override
          public void onRenderFail(View view, String msg, int code) {
            s_unityCallbacks.OnPluginBannerFailed(adId, "Render fail: " + msg);
          }

          @Override
          public void onRenderSuccess(View view, float width, float height) {
            RelativeLayout.LayoutParams params =
              new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            // CENTER_IN_PARENT centres the banner across the width, and the edge rule added next
            // decides whether it sits at the bottom or the top.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // For example, position 0 gives ALIGN_PARENT_BOTTOM, and position 1, or any other
            // value, gives ALIGN_PARENT_TOP.
            if (_bannerPosition == BANNER_POSITION_BOTTOM) {
              params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            else {
              params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            }

            // Added to the container rather than to the content view, so RemoveBannerAd and the
            // next Display can clear it with removeAllViews.
            _bannerContainer.addView(view, params);
          }
        });
        _bannerAd.setDislikeCallback(UnityPlayer.currentActivity, new TTAdDislike.DislikeInteractionCallback() {
          @Override
          public void onSelected(int position, String value) {
            // Dismissal clears the view but keeps _bannerAd, which RemoveBannerAd or the next
            // Display then destroys.
            _bannerContainer.removeAllViews();
          }

          @Override
          public void onRefuse() {
          }

          @Override
          public void onCancel() {
          }
        });

        _bannerAd.render();
      }
    });
  }

  /**
   * Leaves the empty container attached to the content view for the next DisplayBannerAd to reuse.
   */
  public void RemoveBannerAd() {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        if (_bannerContainer != null) {
          _bannerContainer.removeAllViews();
        }

        if (_bannerAd != null) {
          _bannerAd.destroy();
          _bannerAd = null;
        }
      }
    });
  }

  public void ShowSplashAd(final String adId) {
    final Activity activity = UnityPlayer.currentActivity;
    activity.runOnUiThread(new Runnable() {
      public void run() {
        InternalShowSplashAd(adId);
      }
    });
  }

  /**
   * When a splash arrives, a full-screen container holding its view is laid over the content view.
   * Skip or time-over reports completion and removes that container.
   */
  private void InternalShowSplashAd(final String adId) {
    AdSlot adSlot = new AdSlot.Builder()
      .setCodeId(adId)
      .setSupportDeepLink(true)
      .setImageAcceptedSize(1080, 1920)
      .build();

    s_unityCallbacks.OnPluginSplashStartLoad(adId);
    s_ttNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

      @Override
      public void onError(int code, String message) {
        s_unityCallbacks.OnPluginSplashFailed(adId, message);
      }

      @Override
      public void onTimeout() {
        s_unityCallbacks.OnPluginSplashFailed(adId, "Splash timeout.");
      }

      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad is reported as a failure rather than passed on.
        if (ad == null) {
          s_unityCallbacks.OnPluginSplashFailed(adId, "Unknown error.");
          return;
        }

        s_unityCallbacks.OnPluginSplashLoaded(adId);
        View splashView = ad.getSplashView();
        if (splashView != null) {
          Activity activity = UnityPlayer.currentActivity;
          FrameLayout root = activity.findViewById(android.R.id.content);
          // Each splash gets a new container, and CleanupSplash later removes it from its parent.
          _splashContainer = new RelativeLayout(activity);
          FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                         FrameLayout.LayoutParams.MATCH_PARENT);
          root.addView(_splashContainer, params);
          RelativeLayout.LayoutParams relativeParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT);
          relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          _splashContainer.addView(splashView, relativeParams);
          ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                           @Override
                                           public void onAdClicked(View view, int type) {
                                           }

                                           @Override
                                           public void onAdShow(View view, int type) {
                                             s_unityCallbacks.OnPluginSplashShow(adId);
                                           }

                                           @Override
                                           public void onAdSkip() {
                                             // Skip and time-over end the splash the same way:
                                             // completion is reported first, then the view is
                                             // removed.
                                             s_unityCallbacks.OnPluginSplashCompleted(adId);
                                             CleanupSplash();
                                           }

                                           @Override
                                           public void onAdTimeOver() {
                                             s_unityCallbacks.OnPluginSplashCompleted(adId);
                                             CleanupSplash();
                                           }
                                         });
        } else {
          // With no view, nothing has been attached, so there is nothing for CleanupSplash to
          // remove.
          s_unityCallbacks.OnPluginSplashFailed(adId, "Failed to get splash view.");
        }
      }
    }, SPLASH_TIME_OUT);
  }

  /**
   * The cast relies on the container's parent being the FrameLayout content view it was added to
   * in InternalShowSplashAd.
   */
  private void CleanupSplash() {
    if (_splashContainer != null) {
      // The container is removed from the view tree. Nulling the field makes a second cleanup a
      // no-op.
      ((FrameLayout)_splashContainer.getParent()).removeView(_splashContainer);
      _splashContainer = null;
    }
  }

  /**
   * Inner class, so it can reach the outer callbacks and the reward extra; onActivityDestroyed is
   * its only method that does any work.
   */
  public class ApplicationListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Ids of the reward or fullscreen video on screen. The show methods set them, and each ad's
     * onAdClose or onActivityDestroyed clears them.
     */
    public String displayingRewardedVideoId = null;
    public String displayingFullscreenVideoId = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    // An ad activity closing without a close callback is reported as a play failure
    @Override
    public void onActivityDestroyed(Activity activity) {
      // Destruction of the Unity activity itself is ignored; only other activities count here.
      if (activity == UnityPlayer.currentActivity) {
        return;
      }

      // If onAdClose has already run, the id is null and nothing is reported for this ad.
      if (displayingRewardedVideoId != null) {
        s_unityCallbacks.OnPluginRewardedVideoFailedToPlay(displayingRewardedVideoId,
          "Activity lifecycle error",
          _displayingRewardAdExtra);
        displayingRewardedVideoId = null;
      }

      if (displayingFullscreenVideoId != null) {
        s_unityCallbacks.OnPluginFullscreenVideoFailedToPlay(displayingFullscreenVideoId,
          "Activity lifecycle error");
        displayingFullscreenVideoId = null;
      }
    }
  }

  /**
   * Static and set once in Init; every SDK listener and the lifecycle listener report through it.
   */
  private static UnityCallbacks s_unityCallbacks;
}
