package app.navigation

import android.view.View

// A dialog button: its label and what a click does.
class DialogButton(val text: String, val listener: View.OnClickListener)
