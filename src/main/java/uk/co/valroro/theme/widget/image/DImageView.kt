package uk.co.valroro.theme.widget.image

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** The ImageView that the layouts of the themed screens name. */
open class DImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr)
