/*
 * Gives implementers one MutableLiveData channel for user-facing messages; the helpers wrap text,
 * errors or a lost connection in a Message subtype and post it.
 */
package app.messages

import androidx.lifecycle.MutableLiveData
import app.core.either.Either
import app.core.either.leftOrNull
import app.core.either.rightOrNull
import app.core.either.toBasicError
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface MessagePipe {
    val message: MutableLiveData<Message>

    /**
     * postValue can be called off the main thread; if several posts arrive before dispatch, only
     * the last one is delivered.
     */
    fun postMessage(text: String, style: SnackBarStyle = SnackBarStyle.REGULAR) {
        message.postValue(Message.TextMessage(text, style))
    }

    fun onError(th: Throwable) {
        onError(th.toBasicError())
    }

    fun onError(basicError: BasicError) {
        message.postValue(Message.ErrorMessage(basicError))
    }

    fun postError(basicError: BasicError) {
        onError(basicError)
    }

    fun postNoInternetConnection() {
        message.postValue(Message.NoInternet())
    }

    /**
     * Runs the caller's handler first and then still posts the error, so a custom handler cannot
     * suppress the message.
     */
    fun Throwable.onError(onErrorHandler: (Throwable) -> Unit) {
        onErrorHandler(this)
        onError(this)
    }

    // Posts the left value as an error, otherwise hands a non-null right value to success.
    fun <T> Either<BasicError, T>.onSuccess(success: (T) -> Unit) = apply {
        // A Left that holds null falls back to code 0 with a generic text; a Right that holds null
        // calls nothing.
        if (isLeft) message.postValue(Message.ErrorMessage(leftOrNull() ?: BasicError(0, "Unknown error")))
        else rightOrNull()?.let(success)
    }

    sealed class Message {
        class NoInternet() : Message()
        class ErrorMessage(val basicError: BasicError) : Message()
        class TextMessage(val message: String, val style: SnackBarStyle) : Message()
    }

    enum class SnackBarStyle {
        REGULAR, GREEN
    }
}
