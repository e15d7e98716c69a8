package app.endlesslist

import android.app.Application
import app.account.switchmaps.Identifiable
import app.endless.list.adapter.EndlessListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The lists of every screen: what the list store keeps after a page is what the list adapter shows as rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndlessListTest {

    private data class Row(override val id: String) : Identifiable

    @Test
    fun aLoadedPageIsShownAsRows() {
        val store = ListStore<Row>()
        val adapter = EndlessListAdapter<Row, Unit>(customLayout = 0)
        store.replacePage(listOf(Row("1"), Row("2"), Row("3")), null)
        adapter.update(store.list.value!!)

        assertEquals(3, adapter.itemCount)
    }
}
