package uk.co.valroro.ui.common

// A screen that can bring up the soft keyboard for its input.
interface IKeyboardHandler {
    fun showKeyboard() {}
}
