/*
 * Stand-in for the Android support library's ViewCompat (com.android.support:support-compat), which the
 * material loading progress bar (com.lsjwzh:materialloadingprogressbar 0.5.8, built on the support
 * library) calls. Only its calls, onto the platform View.
 */
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
