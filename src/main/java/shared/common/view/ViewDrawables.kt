package shared.common.view

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Sets the drawable an image view (a floating action button too) shows. */
object ViewDrawables {
    fun setDrawable(view: ImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }
}
