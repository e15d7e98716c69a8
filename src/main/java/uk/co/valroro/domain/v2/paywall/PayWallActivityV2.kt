package uk.co.valroro.domain.v2.paywall

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.DiscipleLogger
import app.application.AppDataClearer
import app.functions.BaseActionBarActivity
import app.premium.PremiumGate
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R

/**
 * The pay wall: the subscription offer; when it is obligatory ([createBundle]) the only way out without paying
 * is logging out (through [appDataClearer]).
 */
class PayWallActivityV2 : BaseActionBarActivity() {
    @Inject lateinit var paymentsRepository: PremiumGate
    @Inject lateinit var appDataClearer: AppDataClearer
    @Inject lateinit var discipleLogger: DiscipleLogger

    private val obligatory: Boolean
        get() = intent.extras?.getBoolean(EXTRA_OBLIGATORY) ?: false

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paywall)
    }

    override fun onResume() {
        super.onResume()
        if (!paymentsRepository.isRestricted()) finish()
    }

    override fun onBackPressed() {
        if (obligatory) appDataClearer.clearAppDataAndLogout(this) else super.onBackPressed()
    }

    companion object {
        const val EXTRA_OBLIGATORY = "obligatory"

        fun createBundle(obligatory: Boolean): Bundle = bundleOf(EXTRA_OBLIGATORY to obligatory)
    }
}
