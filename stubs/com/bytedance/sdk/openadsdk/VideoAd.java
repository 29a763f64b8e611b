// Part of the ad SDK stand-in, for builds and tests without an ad network: what reward and
// full-screen ads share. Show opens the stand-in's own ad screen, VideoAdActivity, which plays the
// ad and reports to it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Intent;

abstract class VideoAd {
  final AdSlot slot;

  VideoAd(AdSlot slot) {
    this.slot = slot;
  }

  void show(Activity activity) {
    VideoAdActivity.next = this;
    activity.startActivity(new Intent(activity, VideoAdActivity.class));
  }

  abstract void shown();

  abstract void completed();

  abstract void skipped();

  abstract void closed();
}
