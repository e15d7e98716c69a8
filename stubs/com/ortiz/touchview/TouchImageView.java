// Stand-in for TouchImageView (com.ortiz.touchview, not served by any registry): an ImageView
// with the OnTouchImageViewListener the image viewer sets (called when the image is moved).
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
  public interface OnTouchImageViewListener {
    void onMove();
  }

  private OnTouchImageViewListener touchImageViewListener;

  public TouchImageView(Context context) {
    super(context);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** The zoom of the image; this stand-in does not zoom, so it stays 1. */
  public float getCurrentZoom() {
    return 1f;
  }

  public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
    touchImageViewListener = l;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = super.onTouchEvent(event);
    if (touchImageViewListener != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      touchImageViewListener.onMove();
    }
    return handled || touchImageViewListener != null;
  }
}
