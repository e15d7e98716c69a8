/*
 * Turns a string into a SpannableString whose mention and hashtag ranges are clickable and drawn
 * bold in a given color. The constructor keeps the text and, only when there are mentions or
 * hashtags, replaces it with the UnicodeHelper normalizeNfc result and fills visibleCharOffsets
 * from segmentLengths. setupMentions maps each mention's index pair through
 * translateGraphemeIndex, which adds those offsets, before setting spans. setupHashtags instead
 * finds each hashtag by searching the lowercased text. Clicks hand the original Mention or Hashtag
 * to the listener passed to the setup call.
 */
package uk.co.valroro.disciple.core.kernel.span

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention

/**
 * Class to enhance support for unicode/emojis in strings.
 * It support mentions and hashtags and make them clickable
 *
 *  - [uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString.MentionClickListener]
 *      - Callback interface to be invoked when a mention on text is clicked
 *
 *  - [uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString.HashTagClickListener]
 *      - Callback interface to be invoked when a hashtag on text is clicked
 *
 */
class DiscipleSpannableString(text: String,
                              mentions: List<Mention>,
                              hashtags: List<Hashtag>): SpannableString(text) {

    /**
     * Per-position amounts that translateGraphemeIndex adds up; it stays empty when there are
     * neither mentions nor hashtags, so indices then pass through unchanged.
     */
    var visibleCharOffsets: MutableList<Int>

    /**
     * Spans are set on the superclass content built from the constructor argument, while hashtag
     * searches and log messages use this field.
     */
    var text: String

    var unicodeHelper: UnicodeHelper

    init {

        this.text = text
        this.visibleCharOffsets = ArrayList()
        this.unicodeHelper = UnicodeHelper()

        // Normalization and offsets are computed only when something will later be spanned.
        if (mentions.isNotEmpty() || hashtags.isNotEmpty()) {
            this.text = unicodeHelper.normalizeNfc(text)
            this.visibleCharOffsets = unicodeHelper.segmentLengths(this.text)

        }
    }

    interface MentionClickListener {
        fun onMentionClick(mention: Mention)
    }

    interface HashTagClickListener {
        fun onHashtagClick(hashTag: Hashtag)
    }

    /**
     * For each mention, a click span covers start up to end - 1, and a color span covers start up
     * to end.
     */
    fun setupMentions(mentions: List<Mention>,
                      listener: MentionClickListener,
                      color: Int,
                      typeface: Typeface) {
        for (mention in mentions) {

            val mentionClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    listener.onMentionClick(mention)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }
            val mentionForegroundColorSpan = object : ForegroundColorSpan(color) {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = color
                    textPaint.isUnderlineText = false
                    textPaint.typeface = Typeface.create(textPaint.typeface, Typeface.BOLD)
                }
            }

            // The indices list is dereferenced with !!, so a mention without indices throws here,
            // outside the try block.
            val start = translateGraphemeIndex(mention.indices!![0])
            val end = translateGraphemeIndex(mention.indices!![1]) + 1

            // If setSpan rejects a range, the message is logged and that mention is skipped, and
            // the loop continues.
            try {
                setSpan(mentionClickableSpan, start, end - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(mentionForegroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            } catch (e: Exception) {
                Log.d("XXX", e.message + ", errorText: " + text)

            }
        }
    }

    fun setupHashtags(hashtags: List<Hashtag>?,
                      listener: HashTagClickListener,
                      color: Int,
                      typeface: Typeface) {

        // Maps each hashtag text to where its next search begins, so repeated entries hit
        // successive occurrences.
        val countMap: MutableMap<String, Int?> = LinkedHashMap()
        hashtags?.forEach { hashTag ->
            val hashTagSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    listener.onHashtagClick(hashTag)

                }

                override fun updateDrawState(ds: TextPaint) {
                    // Do not override text style
                }
            }
            val hashTagStyleSpan = object : ForegroundColorSpan(color) {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = color
                    textPaint.isUnderlineText = false
                    textPaint.typeface = Typeface.create(textPaint.typeface, Typeface.BOLD)
                }
            }


            // Example: with two entries "go" in "Go to go", the first finds 0 and stores 1, and
            // the second searches from 1 and finds 6.
            val placeToStartSearching = if (countMap.isNotEmpty() && countMap.containsKey(hashTag.text)) countMap[hashTag.text]
                    ?: 0 else 0
            // Only the text is lowercased; the hashtag text is matched as given, with ignoreCase
            // false.
            val normalizedText: String = text.toLowerCase()
            val start = normalizedText.indexOf(hashTag.text, placeToStartSearching, false)
            // A hashtag that isn't found gets no span and leaves countMap unchanged.
            if (start >= 0) {
                var end = start + hashTag.text.length
                // Clamps the range so that it stays within text.
                if (end > text.length) {
                    end = text.length - 1
                }

                try {
                    setSpan(hashTagSpan, start, end - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    setSpan(hashTagStyleSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("XXX", e.message ?: "")
                }
                // The next occurrence of the same hashtag is searched after this one
                countMap[hashTag.text] = start + 1
            }
        }
    }

    /**
     * Shifts the index by the offsets of all positions up to and including it.
     */
    fun translateGraphemeIndex(endIndex: Int): Int {
        var translatedIndex = endIndex
        if (endIndex >= 0) {
            var i = 0
            while (i <= endIndex ) {
                try {
                    if (i < visibleCharOffsets.size) {
                        translatedIndex += visibleCharOffsets[i]
                    }
                } catch (e: Exception) {
                    Log.e("XXX", "Index: $i uut of bounds converting string: $text,ignoring and trying to recover.")
                }
                i++
            }
        }
        return translatedIndex
    }
}
