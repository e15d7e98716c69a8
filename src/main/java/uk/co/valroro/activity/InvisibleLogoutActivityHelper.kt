package uk.co.valroro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.application.AppDataClearer
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication

/**
 * A window-less activity that clears the app's data and logs the user out, for places that have no activity
 * of their own at hand (an expired session, a push).
 */
class InvisibleLogoutActivityHelper : AppCompatActivity() {
  @Inject
  lateinit var appDataClearer: AppDataClearer

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DiscipleApplication.appComponent.inject(this)
    appDataClearer.clearAppDataAndLogout(this)
  }
}
