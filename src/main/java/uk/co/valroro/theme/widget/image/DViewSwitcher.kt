package uk.co.valroro.theme.widget.image

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewSwitcher

/** The ViewSwitcher that the layouts of the themed screens name. */
open class DViewSwitcher @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs)
