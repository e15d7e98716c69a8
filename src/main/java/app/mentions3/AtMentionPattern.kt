/*
 * Mention regex built on the delimiter given to the base class; group 1 captures the whole token
 * up to whitespace or another delimiter.
 */
package app.mentions3

class AtMentionPattern : BaseMentionTransformer('@') {

  override val regex: String
    get() = "([" + delim + "]" + MentionTransformerPattern.wordCharsPattern() + "[^" + delim + "\\s]+)"

  override val groupPosition: Int
    get() = 1
}
