package uk.co.valroro.theme.style

/** The colour with its alpha byte replaced by the rounded alpha fraction (0..1). */
fun Int.withAlphaFraction(alpha: Float): Int = app.theme2.withAlphaFraction(this, alpha)

/** Same as [withAlphaFraction]. */
fun Int.alphaFraction(alpha: Float): Int = withAlphaFraction(alpha)
