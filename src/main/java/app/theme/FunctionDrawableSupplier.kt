/*
 * Adapts a lambda to DrawableSupplier by running it on every create call.
 */
package app.theme

import android.graphics.drawable.Drawable

class FunctionDrawableSupplier(
    val function: () -> Drawable
) : DrawableSupplier {
    override fun create(): Drawable {
        return function.invoke()
    }
}
