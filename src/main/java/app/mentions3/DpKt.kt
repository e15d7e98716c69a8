/*
 * Converts density-independent pixels to pixels using the display metrics of an application,
 * context or view, multiplying by screen density, so 128 dp at density 2.0 gives 256 px.
 */
package app.mentions3

import android.app.Application
import android.content.Context
import android.util.TypedValue
import android.view.View

fun Application.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}

fun Context.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}

fun View.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}
