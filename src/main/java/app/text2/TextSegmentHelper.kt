package app.text2

import java.text.Normalizer

class TextSegmentHelper {
    companion object {
        var zwjCodePoint = 0x200D // Code point of the Zero Width Joiner (ZWJ)
        var flagStart = 0x1F1E6 // (A as RI)
        var flagEnd = 0x1F1FF // (Z as RI)
        var whiteFlagCodePoint = 0x1F3F3 // White flag
    }

    /**
     * Returns, per segment, its UTF-16 length minus one. "a" gives 0, and a flag of two regional
     * indicators (2 chars each) gives 3.
     */
    fun segmentLengths(text: String):List<Int> {
        val list = mutableListOf<Int>()

        var i = 0;
        while (i < text.length) {
            val codePoint = text.codePointAt(i) // Remember that we use zero-based char index
            var charCount = Character.charCount(codePoint) // Characters used to represent this codepoint

            // Handle flags
            // - Regional indicator flag
            // - "White flag" (🏳) emoji
            if ((isRegionalIndicator(codePoint))) {
                // A flag is a pair of regional indicators, include the second one
                charCount += 2
            } else if (codePoint == whiteFlagCodePoint) {
                // Include the char following the white flag
                charCount += 1
            }

            // Handle zero-width joiner (ZWJ) - 0x200D
            // Check if the next character is a ZWJ, If so, add it and the next character to our cluster
            var nextCharIndex = i + charCount;
            var nextCharPoint = if(nextCharIndex < text.length) text.codePointAt(nextCharIndex) else 0; // 0 past the end of the text

            // Each ZWJ adds itself and the next code point. Two surrogate-pair emoji joined by one
            // span 2 + 1 + 2 = 5 chars, recorded as 4.
            while (nextCharPoint == zwjCodePoint) {
                nextCharIndex += 1
                // A ZWJ at the very end is not added; it becomes its own segment, recorded as 0.
                if (nextCharIndex < text.length) {
                    // Add the ZWJ marker and the character after it
                    val nextCharCount = Character.charCount(text.codePointAt(nextCharIndex))
                    charCount += 1
                    charCount += nextCharCount
                    nextCharIndex = i + charCount
                    nextCharPoint = if(nextCharIndex < text.length) text.codePointAt(nextCharIndex) else 0
                } else break
            }

            list.add(charCount - 1);

            // Move to the next grapheme cluster
            i += charCount
        }
        return list
    }

    /**
     * NFC composes a base character and a combining mark into one code point where a precomposed
     * form exists.
     */
    fun normalizeNfc(text: String): String {
        return Normalizer.normalize(text, Normalizer.Form.NFC)
    }

    fun isRegionalIndicator(cp: Int): Boolean {
        return cp in flagStart..flagEnd
    }
}
