/*
 * Watches live stream state and, for premium users, arms a main-thread timer that calls
 * notifyStreamFinish if no further LIVE event arrives within monitorIntervalMs. Each LIVE event
 * cancels and re-posts the timer, and an OFF event cancels it. subscribeToStreamState adds its
 * subscription to bag, and detach cancels the timer and resets bag so the view model can subscribe
 * again.
 */
package app.inject.livechat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.log.DebugLog
import app.analytics2.CompositeLogger
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

class ViewLiveStreamViewModel constructor(
    private val discipleLogger: CompositeLogger,
    private val liveStreamRepository: LiveStreamRepository2,
    private val subscriptionRepository: SubscriptionRepository,
    appRepository: AppRepository
) : ViewModel() {

    /**
     * Bound to the main looper, so the monitor runs on the UI thread whichever thread delivers
     * stream state.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var bag = CompositeDisposable()

    private val tag = "ViewLiveStreamActivity"

    // Ends the stream when no stream events arrived before the scheduled run
    private val streamEventMonitor: Runnable = object : Runnable {
        override fun run() {
            DebugLog.log("Stream Event Monitor: PubNub not sending events")
            // Drops any other pending posts of this same runnable, so the stream is finished once
            // per timeout.
            handler.removeCallbacks(this)
            DebugLog.log("Stream Event Monitor: Not playing and no PubNub events, killing the player")
            liveStreamRepository.notifyStreamFinish()
        }
    }

    private fun stopStreamMonitor() {
        handler.removeCallbacks(streamEventMonitor)
    }

    fun scheduleStreamKiller() {
        // Cancelling first pushes the deadline out instead of stacking timers: LIVE events at 0 s
        // and 30 s end the stream at 90 s, not at 60 s.
        stopStreamMonitor()
        handler.postDelayed(streamEventMonitor, monitorIntervalMs.toLong())
        DebugLog.log("Scheduling the next Stream Event monitor in: " + monitorIntervalMs + " ms")
    }

    fun subscribeToStreamState() {
        bag.add(liveStreamRepository
            .liveStreamStateSubject()
            .subscribe { streamState ->
                when (streamState.type) {
                    LiveStreamStateDto.LIVE -> {
                        // For non-premium users the timer is never armed here, so this monitor
                        // does not end their stream.
                        if (subscriptionRepository.isPremium()) {
                            DebugLog.log("CONTROL_STREAMING: " + streamState.streamUrl)
                            scheduleStreamKiller()
                        }
                    }
                    LiveStreamStateDto.OFF -> {
                        discipleLogger.debug(tag, "Stream finished")
                        onMonitorTick(initialDelayMs)
                    }
                    else -> {
                    }
                }
            })
    }

    private fun onMonitorTick(delay: Int) {
        stopStreamMonitor()
    }

    fun detach() {
        handler.removeCallbacks(streamEventMonitor)
        bag.dispose()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one lets
        // subscribeToStreamState work again after detach.
        bag = CompositeDisposable()
    }

    companion object {
        private var initialDelayMs: Int = 5000
        private var monitorIntervalMs: Int = 60000
    }
}
