/*
 * Turns each text-change event into the mention, if any, that lies under the edited span. call
 * maps every event to a character range around the edit and passes it to findMention. findMention
 * runs the subclass's regex over the whole text and returns the first match whose chosen group
 * intersects that range, or null.
 */
package app.mentions3

import app.log.DebugLog
import app.range.intersects
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.Observable

abstract class BaseMentionTransformer(val delim: Char) : Observable.Transformer<TextViewTextChangeEvent, AtMentionSearch?> {

    abstract val regex: String

    abstract val groupPosition: Int

    override fun call(source: Observable<TextViewTextChangeEvent>): Observable<AtMentionSearch?> {
        // Each event yields exactly one value, possibly null, through Observable.just, so this
        // flatMap acts as a plain map.
        return source.flatMap { event ->
            val rangeStart = if (event.before() > event.count()) event.start() - 1 else event.start()
            val sequence = event.text()

            val mention = findMention(
                    sequence,
                    delim,
                    rangeStart..(event.start() + Math.max(event.before(), event.count()))
            )

            DebugLog.logValue(mention)

            Observable.just(mention)
        }
    }

    fun findMention(s: CharSequence, delimiter: Char, changedRange: IntRange): AtMentionSearch? {
        DebugLog.logTriple("/$s/", delimiter, changedRange)

        // A range with equal ends, such as 3..3 when before and count are both 0, yields no
        // mention.
        if (changedRange.first == changedRange.last) {
            return null
        }

        val match = Regex(regex).findAll(s)

        match.forEach { result ->
            val groupIndex = groupPosition

            // Skips matches whose pattern has no group at groupPosition.
            if (result.groups.size > groupIndex) {
                val group = result.groups[groupIndex]

                val range = group?.range

                if (group != null && range != null && (range.intersects(changedRange))) {
                    DebugLog.isLoggable("!! FOUND MATCH !!")

                    // Returns on the first intersecting match, so an earlier match in the text
                    // wins over a later one.
                    return AtMentionSearch(
                            group.value,
                            group.range.first,
                            group.value.contains(' ')
                    )
                }
            }
        }

        DebugLog.isLoggable("NO MATCH")
        return null
    }

    /**
     * Regex fragments spliced into subclass patterns; they are var, so changing them alters every
     * regex string built afterwards.
     */
    companion object {
        var wordChars = "\\w"
        var asciiPrintable = "[ -~]"
    }

}
