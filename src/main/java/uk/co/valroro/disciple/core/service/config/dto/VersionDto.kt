package uk.co.valroro.disciple.core.service.config.dto

/** A dotted version number ("3.26", "3.26.1"), compared part by part; parts that are not numbers count as 0. */
class VersionDto(val version: String) : Comparable<VersionDto> {

    private val parts: List<Int> = version.split('.').map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: VersionDto): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val result = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (result != 0) return result
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is VersionDto && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = version
}
