package app.notification

import android.content.Context
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepository2
import javax.inject.Inject

/** Helper of the post and comment composers: the link preview cards of the text being written. */
class PostSender {
    @Inject
    @JvmField
    var context: Context? = null

    @Inject
    @JvmField
    var previewCardRepository: PreviewCardRepository2? = null

    @Inject
    @JvmField
    var logger: DiscipleLogger? = null
}
