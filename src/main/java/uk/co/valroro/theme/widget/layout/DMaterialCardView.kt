package uk.co.valroro.theme.widget.layout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/** The MaterialCardView that the layouts of the themed screens name. */
open class DMaterialCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr)
