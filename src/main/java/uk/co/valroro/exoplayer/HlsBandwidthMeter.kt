package uk.co.valroro.exoplayer

/**
 * Bandwidth estimate of an HLS stream, from the bytes loaded and the time they took.
 */
class HlsBandwidthMeter {

    private var totalBytes = 0L
    private var totalMs = 0L

    /** The estimate in bits per second, or -1 before any sample. */
    val bitrateEstimate: Long
        get() = if (totalMs <= 0) -1L else totalBytes * 8000L / totalMs

    fun onSample(bytes: Long, elapsedMs: Long) {
        totalBytes += bytes
        totalMs += elapsedMs
    }
}
