package lib.ui.dimens

import android.content.Context
import kotlin.math.roundToInt

/** Converts between dp and pixels with the screen density. */
object Dimensions {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density).roundToInt()
}
