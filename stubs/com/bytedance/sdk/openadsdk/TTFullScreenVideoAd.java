// Stand-in for the ad SDK's full-screen video ad, for builds and tests without an ad network: it
// plays in VideoAdActivity. The game brings the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends VideoAd {
  private FullScreenVideoAdInteractionListener _listener;

  TTFullScreenVideoAd(AdSlot slot) {
    super(slot);
  }

  public interface FullScreenVideoAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
  }

  public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    _listener = listener;
  }

  public void showFullScreenVideoAd(Activity activity) {
    show(activity);
  }

  @Override
  void shown() {
    _listener.onAdShow();
  }

  @Override
  void completed() {
    _listener.onVideoComplete();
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
