/*
 * Application extension that loads a drawable resource, tints a mutated copy with a colour and an
 * optional PorterDuff mode, and returns the wrapped result.
 */
package app.theme

import android.app.Application
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

fun Application.tintDrawable(
    @DrawableRes resId: Int,
    @ColorInt tintColor: Int,
    tintMode: PorterDuff.Mode? = null
): Drawable {
    // The !! throws if the resource id resolves to no drawable.
    val drawable = AppCompatResources.getDrawable(this, resId)!!
    // A fresh copy from constantState, then mutate, keeps the tint off other drawables that share
    // the cached resource state.
    val drawableTemp = drawable.constantState?.newDrawable()?.mutate()

    // Falls back to an empty ShapeDrawable when the resource has no constant state to copy
    val wrappedDrawable = drawableTemp?.let {
        DrawableCompat.wrap(it).also { temp ->
            DrawableCompat.setTint(temp, tintColor)
            // A null mode leaves the wrapper's default tint mode in place.
            tintMode?.let { mode -> DrawableCompat.setTintMode(temp, mode) }
        }
    } ?: ShapeDrawable()

    return wrappedDrawable
}
