// Stand-in for the ad SDK's dislike types, for builds and tests without the SDK. The game brings
// the real SDK.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
  interface DislikeInteractionCallback {
    void onSelected(int position, String value);

    void onRefuse();

    void onCancel();
  }
}
