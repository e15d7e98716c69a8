/*
 * Matches '#' tags at the start of the text or after whitespace or '+', and reports the tag itself
 * with its '#'.
 */
package app.mentions3

class HashtagTransformer : BaseMentionTransformer('#') {

    override val regex: String
        get() = "(^|[\\s+])([$delim]$wordChars[^$delim\\s]*)"

    override val groupPosition: Int
        get() = 2

}
