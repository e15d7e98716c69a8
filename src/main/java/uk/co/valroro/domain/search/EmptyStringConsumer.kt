package uk.co.valroro.domain.search

import androidx.lifecycle.Observer

/** Observer that ignores every emitted value.
 */
object EmptyStringConsumer : Observer<String> {
    /**
     * Accepts a nullable value to match the Observer signature; both null and non-null values are
     * dropped.
     */
    override fun onChanged(t: String?) {}
}
