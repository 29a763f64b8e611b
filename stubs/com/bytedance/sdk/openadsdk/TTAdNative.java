// Stand-in for the ad SDK's ad loader, for builds and tests without an ad network: every load
// answers later on the main looper, an error for a slot with an empty code id, else its ad. The
// game brings the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class TTAdNative {
  static final int ERROR_EMPTY_CODE_ID = 40006;
  private final Context _context;

  TTAdNative(Context context) {
    _context = context;
  }

  interface ErrorListener {
    void onError(int code, String message);
  }

  public interface RewardVideoAdListener extends ErrorListener {
    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();
  }

  public interface FullScreenVideoAdListener extends ErrorListener {
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onFullScreenVideoCached();
  }

  public interface NativeExpressAdListener extends ErrorListener {
    void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
  }

  public interface SplashAdListener extends ErrorListener {
    void onTimeout();

    void onSplashAdLoad(TTSplashAd ad);
  }

  public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
    answer(slot, listener, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)));
  }

  public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
    answer(slot, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot)));
  }

  public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
    loadExpressAd(slot, listener, Color.rgb(0xE6, 0x51, 0x00));
  }

  public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
    loadExpressAd(slot, listener, Color.rgb(0x0D, 0x47, 0xA1));
  }

  private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, int color) {
    answer(slot, listener, () -> listener.onNativeExpressAdLoad(
      Collections.singletonList(new TTNativeExpressAd(_context, slot, color))));
  }

  /** The stand-in answers at once on the main looper, so the time-out never runs out. */
  public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
    answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(_context)));
  }

  private static void answer(AdSlot slot, ErrorListener listener, Runnable load) {
    if (TTAdSdk.config.debug) {
      Log.d("TTAdNative", "load " + slot);
    }
    new Handler(Looper.getMainLooper()).post(() -> {
      if (slot.codeId == null || slot.codeId.isEmpty()) {
        listener.onError(ERROR_EMPTY_CODE_ID, "empty code id");
      }
      else {
        load.run();
      }
    });
  }
}
