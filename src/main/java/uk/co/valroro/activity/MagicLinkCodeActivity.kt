package uk.co.valroro.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.functions.BaseActionBarActivity
import app.navigation.AppNavigator
import app.notification.SnackbarPresenter
import com.google.android.material.textfield.TextInputEditText
import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.ilovemeuni.R

/**
 * Second step of the magic-link sign-in: the user types the code mailed to [createBundle]'s address; a valid
 * code signs them in and continues to the account or the main screen.
 */
class MagicLinkCodeActivity : BaseActionBarActivity() {

  init {
    DiscipleApplication.appComponent.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.fragment_magic_link_email)
    findViewById<TextInputEditText>(R.id.et_input)!!.hint = getString(R.string.magic_link_code_hint)
    findViewById<TextView>(R.id.btn_next)!!.setOnClickListener { proceed() }
  }

  private fun proceed() {
    val code = findViewById<TextInputEditText>(R.id.et_input)!!.text.toString().trim()
    if (code.isEmpty()) {
      return
    }
    toggleProgress(true)

    disposables().add(accountRepository().loginWithSocial(code)
        .flatMap { token -> token.either({ Observable.just<Either<BasicError, Account>>(Either.Left(it)) }, { accountRepository().fetchAccount() }) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { either ->
          either.either({
            toggleProgress(false)
            SnackbarPresenter(this).show(getString(R.string.magic_link_code_error))
          }, {
            toggleProgress(false)
            AppNavigator(this).openAccountOrDeepLink(it, null)
          })
        })
  }

  private fun toggleProgress(visible: Boolean) {
    findViewById<TextView>(R.id.btn_next)!!.visibility = if (visible) View.GONE else View.VISIBLE
    findViewById<ProgressBar>(R.id.progressBar)!!.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
    // No need to do anything here
  }

  companion object {
    const val EXTRA_EMAIL = "email"

    fun createBundle(email: String): Bundle = bundleOf(EXTRA_EMAIL to email)
  }
}
