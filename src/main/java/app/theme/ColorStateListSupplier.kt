/*
 * Abstraction for producing a ColorStateList on demand through create.
 */
package app.theme

import android.content.res.ColorStateList

interface ColorStateListSupplier {
    fun create(): ColorStateList
}
