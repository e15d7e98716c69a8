package uk.co.valroro.domain.comments

/**
 * Forwards a header click requesting the next page to [ArticleCommentsFragment].
 */
class ArticleHeaderNextPageRef(private val fragment: ArticleCommentsFragment)
    : Function0<Unit> {
    /**
     * Takes no arguments; each invocation makes exactly one call on the fragment.
     */
    override fun invoke() = fragment.onHeaderClickedNextPage()
}
