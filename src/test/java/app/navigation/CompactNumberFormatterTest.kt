package app.navigation

import org.junit.Assert.assertEquals
import org.junit.Test

class CompactNumberFormatterTest {

    @Test
    fun formatsCountsWithSuffixes() {
        assertEquals("999", CompactNumberFormatter.format(999))
        assertEquals("1.5K", CompactNumberFormatter.format(1_500))
        assertEquals("15K", CompactNumberFormatter.format(15_200))
        assertEquals("2M", CompactNumberFormatter.format(2_000_000))
        assertEquals("-1.2K", CompactNumberFormatter.format(-1_234))
    }
}
