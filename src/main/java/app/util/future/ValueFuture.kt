/*
 * Hands one result from a producer to threads blocked in get: setValue or setError marks it done
 * and wakes every waiter under a single lock. get returns the value or throws a RuntimeException
 * wrapping the stored error. cancel only marks it done and wakes waiters, so their get throws, and
 * isCancelled always reports false.
 */
package app.util.future

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A Future that is completed with a value or an error
 */
class ValueFuture<T>: Future<T> {
    private var done = false
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    private var value: T? = null
    private var error: Throwable? = null

    override fun isDone(): Boolean {
        return done
    }

    override fun get(timeout: Long, unit: TimeUnit): T {
        lock.withLock {
            if (!done) {
                // A single timed wait, so a timeout or early wakeup falls through to the check
                // below and ends in a RuntimeException.
                condition.await(timeout, unit)
            }
        }
        // A null value counts as failure too, even when setValue was given null.
        if (error == null && value != null) return value!!
        throw RuntimeException(error)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        lock.withLock {
            done = true
            condition.signalAll()
        }
        return true
    }

    override fun isCancelled(): Boolean {
        return false
    }

    override fun get(): T {
        lock.withLock {
            // The loop re-waits after spurious wakeups until a setter or cancel marks it done.
            while (!done) {
                condition.await()
            }
        }
        if (error == null && value != null) return value!!
        throw RuntimeException(error)
    }

    /**
     * Each call overwrites the previous value, and a value set after setError still makes get
     * throw because the error is checked first.
     */
    fun setValue(value: T) {
        lock.withLock {
            done = true
            this.value = value
            condition.signalAll()
        }
    }

    fun setError(error: Throwable) {
        lock.withLock {
            done = true
            this.error = error
            condition.signalAll()
        }
    }

}
