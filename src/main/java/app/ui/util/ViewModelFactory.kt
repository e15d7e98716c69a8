/*
 * Adapts a lambda into a ViewModelProvider.Factory; create ignores the requested class and returns
 * whatever creator builds.
 */
package app.ui.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<T>(private val creator: () -> T): ViewModelProvider.Factory {

    override fun <V: ViewModel> create(modelClass: Class<V>): V {
        // The cast is unchecked, so if creator builds a different type the error appears only
        // where the result is used.
        @Suppress("UNCHECKED_CAST")
        return creator() as V
    }
}
