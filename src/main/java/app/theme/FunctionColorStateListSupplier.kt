/*
 * Adapts a lambda to ColorStateListSupplier; every create call runs the lambda again, so nothing
 * is cached.
 */
package app.theme

import android.content.res.ColorStateList

class FunctionColorStateListSupplier(val function: () -> ColorStateList) : ColorStateListSupplier {
    override fun create(): ColorStateList {
        return function.invoke()
    }
}
