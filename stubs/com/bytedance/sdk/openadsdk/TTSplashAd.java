// Stand-in for the ad SDK's splash ad, for builds and tests without an ad network: a full-size
// plain view with a Skip button. Once attached it reports its showing, then its time over after
// DISPLAY_MILLIS unless Skip is pressed first. The game brings the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class TTSplashAd {
  public static final long DISPLAY_MILLIS = 5000;
  private static final int TYPE_SPLASH = 1;
  private final Handler _handler = new Handler(Looper.getMainLooper());
  private AdInteractionListener _listener;
  private final Runnable _timeOver = () -> _listener.onAdTimeOver();
  private final FrameLayout _view;

  TTSplashAd(Context context) {
    _view = new FrameLayout(context);
    _view.setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
    Button skip = new Button(context);
    skip.setText("Skip");
    skip.setOnClickListener(v -> {
      _handler.removeCallbacks(_timeOver);
      _listener.onAdSkip();
    });
    _view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    _view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // Posted: the listener is set after the view is added.
        _handler.post(() -> _listener.onAdShow(_view, TYPE_SPLASH));
        _handler.postDelayed(_timeOver, DISPLAY_MILLIS);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        _handler.removeCallbacks(_timeOver);
      }
    });
  }

  public interface AdInteractionListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onAdSkip();

    void onAdTimeOver();
  }

  public View getSplashView() {
    return _view;
  }

  public void setSplashInteractionListener(AdInteractionListener listener) {
    _listener = listener;
  }
}
