/*
 * Writes a multi-choice dialog's checked state into element zero of an array the caller supplies,
 * so whoever holds that array sees the latest choice.
 */
package uk.co.valroro.domain.livechat

import android.content.DialogInterface

class MultiChoiceListener(
    private val liveChatDisplayFirstMessageFullWidth: BooleanArray
) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int, isChecked: Boolean) {
        // Only the first entry is tracked, whichever item was clicked
        if (isChecked) {
            // An empty array makes this throw ArrayIndexOutOfBoundsException.
            liveChatDisplayFirstMessageFullWidth[0] = true
        } else {
            liveChatDisplayFirstMessageFullWidth[0] = false
        }
    }
}
