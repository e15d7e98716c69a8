package app.hashtags

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// An error result is passed on as is; otherwise the unfollowed text is passed on.
class UnfollowHashtagSuccessMapper(private val text: String) : Function<Either<BasicError, ResponseBody>, Either<BasicError, String>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(it: Either<BasicError, ResponseBody>): Either<BasicError, String> {
        if (it !is Either.Right) return it as Either<BasicError, String>
        return Either.Right(text)
    }
}
