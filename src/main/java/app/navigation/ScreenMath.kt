/*
 * Returns a percentage of the screen height minus an offset, in pixels.
 */
package app.navigation

import android.content.res.Resources

/**
 * Integer division truncates the result: for a height of 1920, an offset of 120 and 50 percent,
 * (1800 * 50) / 100 gives 900.
 */
fun percentOfScreenHeight(percent: Int, offsetPixels: Int) =
        ((Resources.getSystem().displayMetrics.heightPixels - offsetPixels) * percent) / 100
