package app.status.state

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import app.messages.MessagePipe
import com.google.android.material.snackbar.Snackbar

/**
 * A screen that shows the messages of a [MessagePipe] (no connection, errors, texts) as snackbars over its list.
 */
interface MessagePipeHandler {

    val messageObserver: Observer<MessagePipe.Message>

    /** The view the snackbars are shown over, or null when the screen has none now. */
    fun getListContainer(): View?

    fun handleMessage(message: MessagePipe.Message?) {
        val container = getListContainer() ?: return
        when (message) {
            is MessagePipe.Message.NoInternet -> Snackbar.make(container, NO_CONNECTION, Snackbar.LENGTH_LONG).show()
            is MessagePipe.Message.ErrorMessage -> Snackbar.make(container, message.basicError.errorMessage, Snackbar.LENGTH_LONG).show()
            is MessagePipe.Message.TextMessage -> {
                val snackbar = Snackbar.make(container, message.message, Snackbar.LENGTH_LONG)
                when (message.style) {
                    MessagePipe.SnackBarStyle.GREEN -> snackbar.view.setBackgroundColor(GREEN)
                    MessagePipe.SnackBarStyle.REGULAR -> Unit
                }
                snackbar.show()
            }
            null -> Unit
        }
    }

    companion object {
        private const val NO_CONNECTION = "No internet connection"
        private val GREEN = Color.rgb(0x2E, 0x7D, 0x32)
    }
}
