// Stand-in for the ad SDK's reward video ad, for builds and tests without an ad network: it plays
// in VideoAdActivity and, played to the end, verifies the slot's reward. The game brings the real
// SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends VideoAd {
  private RewardAdInteractionListener _listener;

  TTRewardVideoAd(AdSlot slot) {
    super(slot);
  }

  public interface RewardAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                        String errorMessage);

    void onSkippedVideo();
  }

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    _listener = listener;
  }

  public void showRewardVideoAd(Activity activity) {
    show(activity);
  }

  @Override
  void shown() {
    _listener.onAdShow();
  }

  @Override
  void completed() {
    _listener.onVideoComplete();
    _listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
  }

  @Override
  void skipped() {
    _listener.onSkippedVideo();
  }

  @Override
  void closed() {
    _listener.onAdClose();
  }
}
