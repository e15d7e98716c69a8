package app.navigation

import android.app.Application
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.valroro.ilovemeuni.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelativeTimeFormatterTest {

    @Test
    fun postTimesReadAsTimeAgo() {
        val context = RuntimeEnvironment.getApplication()
        val now = DateTime.now()
        assertEquals(context.getString(R.string.status_time_now), RelativeTimeFormatter.timeAgo(context, now.minusSeconds(10)))
        assertEquals("5 " + context.getString(R.string.status_time_minutes),
            RelativeTimeFormatter.timeAgo(context, now.minusMinutes(5).minusSeconds(1)))
        assertEquals("3 " + context.getString(R.string.status_time_hours),
            RelativeTimeFormatter.timeAgo(context, now.minusHours(3).minusMinutes(1)))
        assertEquals("", RelativeTimeFormatter.timeAgo(context, null as DateTime?))
    }
}
