// Stand-in for the ad SDK's express (template) ad, used for banners and interstitials, for builds
// and tests without an ad network: render() makes a plain solid view of the slot's express size
// in dp. Its view reports clicks, its showing (attached to a window) and a dislike (long click);
// an interstitial shows it in a Dialog. destroy() ends all later callbacks. The game brings the
// real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
  static final int ERROR_RENDER_SIZE = 40007;
  private static final int TYPE_EXPRESS = 1;
  private final Context _context;
  private final AdSlot _slot;
  private final int _color;
  private ExpressAdInteractionListener _listener;
  private TTAdDislike.DislikeInteractionCallback _dislike;
  private View _view;
  private boolean _destroyed;
  int slideIntervalTime;

  TTNativeExpressAd(Context context, AdSlot slot, int color) {
    _context = context;
    _slot = slot;
    _color = color;
  }

  public interface ExpressAdInteractionListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
  }

  public interface AdInteractionListener extends ExpressAdInteractionListener {
    void onAdDismiss();
  }

  public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    _listener = listener;
  }

  public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    _dislike = callback;
  }

  public void setSlideIntervalTime(int intervalMillis) {
    slideIntervalTime = intervalMillis;
  }

  /** Rendering takes time: the result comes later on the main looper. */
  public void render() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (_destroyed) {
        return;
      }
      if (_slot.expressWidth <= 0 || _slot.expressHeight <= 0) {
        _listener.onRenderFail(null, "express size must be above 0", ERROR_RENDER_SIZE);
        return;
      }
      float density = _context.getResources().getDisplayMetrics().density;
      TextView view = new TextView(_context);
      view.setWidth(Math.round(_slot.expressWidth * density));
      view.setHeight(Math.round(_slot.expressHeight * density));
      view.setBackgroundColor(_color);
      view.setTextColor(Color.WHITE);
      view.setGravity(Gravity.CENTER);
      view.setText("Ad");
      view.setOnClickListener(v -> {
        if (!_destroyed) {
          _listener.onAdClicked(v, TYPE_EXPRESS);
        }
      });
      view.setOnLongClickListener(v -> {
        if (!_destroyed && _dislike != null) {
          _dislike.onSelected(0, "not interested");
        }
        return true;
      });
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          if (!_destroyed) {
            _listener.onAdShow(v, TYPE_EXPRESS);
          }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
      });
      _view = view;
      _listener.onRenderSuccess(view, _slot.expressWidth, _slot.expressHeight);
    });
  }

  public void showInteractionExpressAd(Activity activity) {
    Dialog dialog = new Dialog(activity);
    dialog.setContentView(_view);
    dialog.setOnDismissListener(d -> {
      if (!_destroyed) {
        ((AdInteractionListener) _listener).onAdDismiss();
      }
    });
    dialog.show();
  }

  public void destroy() {
    _destroyed = true;
  }
}
