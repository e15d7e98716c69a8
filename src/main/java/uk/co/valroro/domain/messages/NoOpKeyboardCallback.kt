package uk.co.valroro.domain.messages

import app.keyboard.KeyboardInfo

// Keyboard listener that ignores every keyboard change.
object NoOpKeyboardCallback : Function1<KeyboardInfo, Unit> {
    override fun invoke(keyboardInfo: KeyboardInfo) {
        handleKeyboardInfo(keyboardInfo)
    }

    /**
     * The empty body makes invoke a no-op wherever a (KeyboardInfo) -> Unit is expected.
     */
    fun handleKeyboardInfo(keyboardInfo: KeyboardInfo) {}
}
