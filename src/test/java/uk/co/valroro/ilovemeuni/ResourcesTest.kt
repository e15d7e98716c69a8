package uk.co.valroro.ilovemeuni

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.resources.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun idsNamedByNumberKeepTheirValues() {
        assertEquals(ViewIds.avatar, R.id.avatar)
        assertEquals(ViewIds.recycler_view, R.id.recycler_view)
        val app = RuntimeEnvironment.getApplication()
        assertEquals("avatar", app.resources.getResourceEntryName(ViewIds.avatar))
    }
}
