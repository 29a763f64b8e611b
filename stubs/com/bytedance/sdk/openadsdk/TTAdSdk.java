// Stand-in for the ad SDK's entry point, for builds and tests without the SDK: init keeps the
// config, and the manager hands out the stand-in loader. The game brings the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
  static TTAdConfig config;
  private static final TTAdManager MANAGER = new TTAdManager();

  public static void init(Context context, TTAdConfig adConfig) {
    config = adConfig;
  }

  public static TTAdManager getAdManager() {
    return MANAGER;
  }
}
