package uk.co.valroro.host

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer
import uk.co.valroro.ilovemeuni.R
import java.io.File

/**
 * The start command (README): starts the backend stand-in with a community's data file
 * (-Ddisciple.data, by default src/test/resources/community.json), then the app as Android starts it,
 * printing each screen and saving its picture under target/screens.
 * Run with `mvn test -Dtest=AppStart`; plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @Test
    fun start() {
        val host = AppHost(report = true, pictures = File("target/screens"))
        val data = File(System.getProperty("disciple.data") ?: "src/test/resources/community.json")
        val backend = BackendServer.startAt(host.app.getString(R.string.disciple_server), data.toPath())
        try {
            host.launch()
        } finally {
            backend.stop()
        }
    }
}
