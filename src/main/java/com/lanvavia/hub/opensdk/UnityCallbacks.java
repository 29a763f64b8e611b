/*
 * Callbacks the wrapper makes to Unity, grouped by ad kind: rewarded video, interstitial,
 * full-screen video, banner and splash. Each takes the ad id, and failures add a message. The
 * rewarded-video show, reward, close and play-failure calls also pass the extra given to
 * ShowRewardAd.
 */
package com.lanvavia.hub.opensdk;

/**
 * What SdkWrapperOpenSdk reports back to Unity. Unity hands its own implementation (a script-side
 * proxy) to Init, so the plug-in holds none.
 */
public interface UnityCallbacks {
  void OnPluginRewardedVideoLoaded(String adId);
  void OnPluginRewardedVideoFailedToLoad(String adId, String message);
  void OnPluginRewardedVideoShown(String adId, String extra);
  /**
   * The tests expect a reward played to the end to report this and no Closed, while a play ended
   * early reports Closed instead.
   */
  void OnPluginRewardedVideoDidGetReward(String adId, String extra);
  void OnPluginRewardedVideoClosed(String adId, String extra);
  void OnPluginRewardedVideoFailedToPlay(String adId, String message, String extra);

  void OnPluginInterstitialLoaded(String adId);
  void OnPluginInterstitialFailed(String adId, String message);
  void OnPluginInterstitialShown(String adId);
  void OnPluginInterstitialClicked(String adId);
  void OnPluginInterstitialClosed(String adId);

  void OnPluginFullscreenVideoLoaded(String adId);
  void OnPluginFullscreenVideoFailedToLoad(String adId, String message);
  void OnPluginFullscreenVideoShown(String adId);
  void OnPluginFullscreenVideoClosed(String adId);
  void OnPluginFullscreenVideoFailedToPlay(String adId, String message);

  /**
   * Reported as soon as the load starts and before its result, even for an empty id.
   */
  void OnPluginBannerStartLoad(String adId);
  void OnPluginBannerLoaded(String adId);
  void OnPluginBannerFailed(String adId, String message);
  void OnPluginBannerShown(String adId);
  void OnPluginBannerClicked(String adId);

  void OnPluginSplashStartLoad(String adId);
  void OnPluginSplashLoaded(String adId);
  void OnPluginSplashFailed(String adId, String message);
  void OnPluginSplashShow(String adId);
  void OnPluginSplashCompleted(String adId);
}
