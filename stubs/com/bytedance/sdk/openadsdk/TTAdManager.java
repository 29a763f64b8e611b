// Stand-in for the ad SDK's manager, for builds and tests without the SDK. The game brings the
// real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
  /** The stand-in needs no permission, so it asks for none. */
  public void requestPermissionIfNecessary(Context context) {
  }

  public TTAdNative createAdNative(Context context) {
    return new TTAdNative(context);
  }
}
