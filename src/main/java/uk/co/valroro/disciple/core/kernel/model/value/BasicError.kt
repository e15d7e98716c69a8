package uk.co.valroro.disciple.core.kernel.model.value

// An error code and message, with the throwable that caused it when there is one.
class BasicError(code: Int = 0, message: String = "", throwable: Throwable? = null) {

    constructor(throwable: Throwable) : this(-1, throwable.localizedMessage ?: "", throwable)

    val errorCode: Int = code

    val errorMessage: String = message

    val exception: Throwable? = throwable
}
