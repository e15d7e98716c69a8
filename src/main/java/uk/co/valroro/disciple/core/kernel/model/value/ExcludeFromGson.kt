/*
 * Declares a memberless marker annotation for fields and classes.
 */
package uk.co.valroro.disciple.core.kernel.model.value

/**
 * Runtime retention lets reflection detect the marker.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeFromGson // Marker
