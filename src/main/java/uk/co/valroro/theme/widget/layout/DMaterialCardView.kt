package uk.co.valroro.theme.widget.layout

import android.content.Context
import android.graphics.Color
import app.theme2.ViewStyleAttributes
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/** The MaterialCardView that the layouts of the themed screens name. */
open class DMaterialCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /** In calendar mode the card shows a date on the theme's post background instead of an image. */
    fun setCalendarMode(calendar: Boolean) {
        setCardBackgroundColor(if (calendar) ViewStyleAttributes.themeOf(context).getColor("post_background") else Color.TRANSPARENT)
    }
}
