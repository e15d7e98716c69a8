package uk.co.valroro.helpers

import android.content.res.Resources

// The given percentage of the screen height left below a bar of the given height, in pixels.
fun percentOfScreenHeight(percent: Int, barHeight: Int): Int =
    (Resources.getSystem().displayMetrics.heightPixels - barHeight) * percent / 100
