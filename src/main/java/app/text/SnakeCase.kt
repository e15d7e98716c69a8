package app.text

/** "wallBackground" -> "wall_background"; names already in snake case are kept. */
fun String.toSnakeCase(): String {
    val out = StringBuilder()
    forEachIndexed { i, c ->
        if (c.isUpperCase()) {
            if (i > 0 && this[i - 1] != '_') out.append('_')
            out.append(c.lowercaseChar())
        } else {
            out.append(c)
        }
    }
    return out.toString()
}
