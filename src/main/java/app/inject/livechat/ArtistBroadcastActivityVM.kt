/*
 * Relays a broadcasting screen's lifecycle and stream events to the live stream repository, and
 * runs a viewer count monitor built on that same repository. Callers must set streamId before
 * starting the monitor, and attach and detach pair the subscribe and unsubscribe calls.
 */
package app.inject.livechat

import androidx.lifecycle.ViewModel
import app.analytics2.CompositeLogger
import app.livechat.monitor.ViewerCountMonitor
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2

/**
 * ArtistBroadcastActivity view model
 */
class ArtistBroadcastActivityVM (
  private val logger: CompositeLogger,
  private val repository : LiveStreamRepository2
) : ViewModel() {

  val TAG: String = "ArtistBroadcastActivityVM"

  fun attach() {
    repository.subscribeToLiveStream()
  }

  fun detach() {
    repository.unsubscribeFromLiveStream()
  }

  var streamId : Long? = null

  fun finishStreaming() {
    repository.notifyStreamFinish()
  }

  /**
   * Built on first use, so calling stop or emit before any start still creates the monitor.
   */
  private val viewCounterMonitor by lazy {
    ViewerCountMonitor(repository)
  }

  fun startViewCounterMonitor() {
    if (streamId != null) {
      logger.debug(TAG, streamId.toString() + " start view counter monitor")
      viewCounterMonitor.start(streamId ?: 0)
    } else {
      logger.debug(TAG, " unable to start view counter monitor, stream id == null")
    }
  }

  fun stopViewerCounterMonitor() {
    viewCounterMonitor.stop()
    logger.debug(TAG, "viewer counter monitor stopped")
  }

  fun updateViewCounter(count: Long) {
    viewCounterMonitor.emit(count)
  }

}
