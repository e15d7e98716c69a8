package account.auth

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ContentListMapper(val list: List<String>) : Function<Either<BasicError, *>, Either.Right<List<String>>> {
    override fun apply(it: Either<BasicError, *>): Either.Right<List<String>> =
        it.right(list)
}
