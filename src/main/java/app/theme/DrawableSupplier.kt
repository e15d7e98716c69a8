/*
 * Abstraction for producing a Drawable on demand through create.
 */
package app.theme

import android.graphics.drawable.Drawable

interface DrawableSupplier {
    fun create(): Drawable
}
