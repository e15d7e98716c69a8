/*
 * Single callback through which post progress is reported as a Double value.
 */
package app.api.posts

interface PostProgressListener {
    fun onProgress(progress: Double)
}
