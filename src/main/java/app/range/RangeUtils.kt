package app.range

/**
 * @param other [IntRange] to compare
 * @return Whether these ranges have at least one intersection point
 *
 * Equivalent non-empty ranges return `true`
 */
infix fun IntRange.intersects(other: IntRange) = !(this intersect other).isEmpty()
