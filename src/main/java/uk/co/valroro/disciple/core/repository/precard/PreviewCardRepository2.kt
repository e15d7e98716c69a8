package uk.co.valroro.disciple.core.repository.precard

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Link previews (cards) of URLs typed in a post: the request is sent, and the card arrives later
 * on a messaging channel of its own.
 */
interface PreviewCardRepository2 {

    fun getLinkPreview(url: String): Observable<Either<BasicError, String>>

    fun onCardLoaded(): Observable<CardPreviewResponse>

    fun onPubnubMessage(channel: String, message: String)

    /** Listens on the channel of [requestedQuery]'s card and returns the channel's name. */
    fun subscribeToChannel(requestedQuery: String): String?

    fun unsubscribe()
}
