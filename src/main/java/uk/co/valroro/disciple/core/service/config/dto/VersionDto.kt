package uk.co.valroro.disciple.core.service.config.dto

/**
 * A dotted version number ("3.26.1"), compared part by part as numbers.
 */
class VersionDto(val version: String) : Comparable<VersionDto> {

    private val parts: List<Int> = version.split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: VersionDto): Int {
        val length = maxOf(parts.size, other.parts.size)
        for (i in 0 until length) {
            val a = parts.getOrElse(i) { 0 }
            val b = other.parts.getOrElse(i) { 0 }
            if (a != b) return a.compareTo(b)
        }
        return 0
    }

    override fun equals(other: Any?) = other is VersionDto && compareTo(other) == 0

    override fun hashCode() = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString() = version
}
