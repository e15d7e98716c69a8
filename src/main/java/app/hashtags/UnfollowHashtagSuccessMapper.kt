package app.hashtags

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.core.either.Either
import app.core.either.map
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// An error result is passed on as is; otherwise the unfollowed text is passed on.
class UnfollowHashtagSuccessMapper(private val text: String) : Function<Either<BasicError, ResponseBody>, Either<BasicError, String>> {

    override fun apply(it: Either<BasicError, ResponseBody>): Either<BasicError, String> {
        return it.map { text }
    }
}
