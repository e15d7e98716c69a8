/*
 * Holds one button label for ButtonDataStore to publish.
 */
package app.ui.button

data class ButtonData(val name:String)
