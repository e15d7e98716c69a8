package uk.co.valroro.disciple.core.extensions

/** Runs [block] with the value when it is not null. */
inline fun <T : Any> T?.whenNotNull(block: (T) -> Unit) {
    if (this != null) block(this)
}

/** Runs [block] when the value is null. */
inline fun <T : Any> T?.whenNull(block: () -> Unit) {
    if (this == null) block()
}
