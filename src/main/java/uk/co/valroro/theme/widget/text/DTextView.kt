package uk.co.valroro.theme.widget.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The TextView that the layouts of the themed screens name. */
open class DTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr)
