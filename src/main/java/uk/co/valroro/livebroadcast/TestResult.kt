package uk.co.valroro.livebroadcast

/** Outcome of the broadcaster's uplink (bandwidth) test, reported to the broadcasting screen. */
interface TestResult {
    fun onError(th: Throwable)

    fun fail()
}
