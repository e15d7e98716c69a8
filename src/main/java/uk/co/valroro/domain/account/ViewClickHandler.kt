/*
 * Passes each clicked view to ViewUtils.handleClick and ignores null views.
 */
package uk.co.valroro.domain.account

import android.view.View
import app.view.exo.ViewUtils

object ViewClickHandler : (View?) -> Unit {
    override fun invoke(view: View?) {
        view?.let(ViewUtils::handleClick)
    }
}
