/*
 * Replaces a mention being typed with the chosen name.
 */
package app.mentions3

import android.widget.EditText

data class AtMentionSearch(
  val searchString: CharSequence,
  val position: Int,
  val containsSpace: Boolean) {

  fun replaceMention(editText: EditText, name: String, typedText: String) {
    // Clamp the end so it never passes the current text length
    val text = editText.text.toString()
    val selectionEnd = position + typedText.length
    val replaceEnd = if (selectionEnd > text.length) text.length else selectionEnd

    editText.setText(editText.text.replace(position, replaceEnd, "$name "))
    // For example, text "hi @jo" with position 3 and typed "@jo" replaces the span 3..6 with
    // "Joanna ", and the +1 puts the cursor after that space, at 10.
    editText.setSelection(position + name.length + 1)
  }
}
