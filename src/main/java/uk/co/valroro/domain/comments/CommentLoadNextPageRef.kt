package uk.co.valroro.domain.comments

/**
 * Forwards a request for the next page to [CommentsFragment].
 */
class CommentLoadNextPageRef(private val fragment: CommentsFragment)
    : Function0<Unit> {
    /**
     * Holds a strong reference to the fragment for as long as this object lives.
     */
    override fun invoke() = fragment.loadNextPageClicked()
}
