package app.mentions3

/** The pieces of the mention and hashtag patterns. */
object MentionTransformerPattern {
    /** What a mention starts with after its delimiter: a word character. */
    fun wordCharsPattern(): String = BaseMentionTransformer.wordChars
}
