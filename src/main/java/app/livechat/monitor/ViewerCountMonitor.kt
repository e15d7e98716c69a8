/*
 * Sends a stream's viewer count to the repository at most once every 5 seconds while started.
 * Callers supply counts through emit. start samples the latest count, sends it with
 * updateViewerCount, and then re-emits the last known count so the next sample has a value even
 * without new input. stop disposes the pipeline and clears started, which ends the re-emitting.
 */
package app.livechat.monitor

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.log.DebugLog
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2

class ViewerCountMonitor(val liveStreamRepository: LiveStreamRepository2) {
    private val emitter: BehaviorSubject<Long> = BehaviorSubject.create()
    private var emitterDisposable: Disposable? = null
    private var started = false

    fun start(streamId: Long) {
        started = true
        // sample passes on only values that arrived since the last tick, so the re-emit keeps the
        // cycle going: emit(12) at 1 s is sent at 5 s, re-emitted, and sent again at 10 s.
        emitterDisposable = emitter.sample(5L, TimeUnit.SECONDS)
            .flatMap { sessionCount: Long -> pushUpdate(streamId, sessionCount) }
            .subscribe(
                { emitLatest() },
                { emitLatest() })
    }

    // Re-emits the last known count so that updates keep being pushed while started
    private fun emitLatest() {
        if (started) {
            // Falls back to 0 when no count has been emitted yet.
            emit(emitter.value ?: 0L)
        }
    }

    fun emit(value: Long) {
        emitter.onNext(value)
    }

    private fun pushUpdate(streamId: Long?, sId: Long): Observable<Either<BasicError, Boolean>> {
        return streamId?.let {
            DebugLog.logWithTag("TEST_COUNTER", "publish $streamId, $sId")
            liveStreamRepository.updateViewerCount(streamId, sId)
        } ?: Observable.just<Either<BasicError, Boolean>>(Either.Right(true))
    }

    fun stop() {
        emitterDisposable?.dispose()
        emitterDisposable = null
        started = false
    }
}
