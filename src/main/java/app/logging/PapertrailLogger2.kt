/*
 * Sends livestream log lines to a remote syslog endpoint over UDP. logLiveStream builds a LogEntry
 * from the current account, and enqueueLog pushes it onto a PublishSubject. The subscription set
 * up in init wraps each entry in Right, then sends it on an IO-scheduler thread with a fresh
 * socket per message. Send failures of any kind are swallowed, so logging never raises errors to
 * callers.
 */
package app.logging

import app.log.DebugLog
import app.core.either.Either
import app.analytics2.PaperTrailLogger
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class PapertrailLogger2(private val accountRepository: AccountRepository): PaperTrailLogger {

    private val host = "logs6.papertrailapp.com"
    private val port = 44912
    private val logQueue: Subject<LogEntry, LogEntry> = PublishSubject.create()

    init {
        DiscipleApplication.appComponent.inject(this)
        // onErrorReturn turns an upstream error into one final Left, after which the stream
        // completes and later entries are no longer sent.
        logQueue
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(SuccessMapper)
                .onErrorReturn(ErrorMapper)
                .subscribe { result: Either<BasicError, LogEntry> ->
                    result.either(IgnoreErrorHandler) { postItem ->
                        try {
                            sendToPapertrail(postItem)
                        } catch (e: Throwable) {
                            // failures to send are ignored
                        }
                    }
                }
    }

    override fun logLiveStream(id: String?, message: String, logAsListener: Boolean) {
        // The artist flag is set when logAsListener is true or the account is an artist. A missing
        // account gives null id and name and a false artist check.
        enqueueLog(LogEntry(accountRepository.getAccount2()?.id?.toString(), accountRepository.getAccount2()?.displayName, id, message, (logAsListener || (accountRepository.getAccount2()?.isArtist ?: false))))
    }

    private fun sendToPapertrail(logMessage: LogEntry) {
        val message = logMessage.toString()
        val address = InetAddress.getByName(host)
        val bytes = message.toByteArray()
        val packet = DatagramPacket(bytes, bytes.size, address, port)
        val socket = DatagramSocket()
        try {
            socket.send(packet)
        } catch (e: IOException) {
            //should do something meaningful here
            DebugLog.getLevel("Error trying to notify papertrail")
        } finally {
            socket.close()
        }
    }

    fun enqueueLog(logMessage: LogEntry) {
        DebugLog.logValue(logMessage)
        // PublishSubject delivers only to current subscribers; the subscription made in init is
        // already attached.
        logQueue.onNext(logMessage)
    }

}
