package uk.co.valroro.domain.kernel.provider

/** A screen that hands its view model to the fragments it holds. */
interface VMProvider<T> {
    fun getVM(): T
}
