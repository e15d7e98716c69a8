package uk.co.valroro.common.util

import android.content.Context
import android.util.TypedValue

// Converts density-independent pixels to pixels for the given context's display.
fun dpToPx(context: Context, dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
