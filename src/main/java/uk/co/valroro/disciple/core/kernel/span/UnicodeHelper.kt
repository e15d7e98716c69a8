package uk.co.valroro.disciple.core.kernel.span

import java.text.BreakIterator
import java.text.Normalizer

/**
 * Unicode helpers for texts with emojis: the server counts mention/hashtag indices in
 * graphemes (visible characters), Java strings in UTF-16 chars.
 */
class UnicodeHelper {

    fun normalizeNfc(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)

    /**
     * For each visible character of [text], how many UTF-16 chars beyond the first it takes
     * (0 for a plain character, 1 for a surrogate pair, more for joined emoji sequences).
     */
    fun segmentLengths(text: String): MutableList<Int> {
        val offsets = ArrayList<Int>()
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            offsets.add(end - start - 1)
            start = end
            end = iterator.next()
        }
        return offsets
    }
}
