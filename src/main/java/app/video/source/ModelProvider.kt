/*
 * Exposes one ViewModel; out T lets a provider of a subtype stand in for a supertype.
 */
package app.video.source

import androidx.lifecycle.ViewModel

interface ModelProvider<out T : ViewModel> {
    val model: T
}
