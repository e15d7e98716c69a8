// Stand-in for the Bambuser broadcaster SDK (com.bambuser.broadcaster, not served by any
// registry): the camera preview surface.
package com.bambuser.broadcaster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewWithAutoAR extends SurfaceView {
  public SurfaceViewWithAutoAR(Context context) {
    super(context);
  }

  public SurfaceViewWithAutoAR(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SurfaceViewWithAutoAR(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
