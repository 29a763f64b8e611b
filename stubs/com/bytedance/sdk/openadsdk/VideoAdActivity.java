// Part of the ad SDK stand-in, for builds and tests without an ad network: the SDK's own ad
// screen, a plain solid colour that "plays" the ad shown last for PLAY_MILLIS. Finished before
// then, the video counts as skipped; destroyed without finishing, it reports nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class VideoAdActivity extends Activity {
  public static final long PLAY_MILLIS = 15000;
  static VideoAd next;
  private final Handler _handler = new Handler(Looper.getMainLooper());
  private final Runnable _complete = this::complete;
  private VideoAd _ad;
  private boolean _completed;
  private boolean _closed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _ad = next;
    next = null;
    setRequestedOrientation(_ad.slot.orientation == 2
      ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    View video = new View(this);
    video.setBackgroundColor(Color.DKGRAY);
    setContentView(video);
    _ad.shown();
    _handler.postDelayed(_complete, PLAY_MILLIS);
  }

  private void complete() {
    _completed = true;
    _ad.completed();
  }

  /** Back closes the ad screen. */
  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void finish() {
    if (!_closed) {
      _closed = true;
      _handler.removeCallbacks(_complete);
      if (!_completed) {
        _ad.skipped();
      }
      _ad.closed();
    }
    super.finish();
  }

  @Override
  protected void onDestroy() {
    _handler.removeCallbacks(_complete);
    super.onDestroy();
  }
}
