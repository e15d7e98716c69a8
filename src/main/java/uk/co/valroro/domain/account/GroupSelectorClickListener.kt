/*
 * Handles the post button's click by opening the post-on-wall screen for the account's first
 * group. The screen is revealed from the centre of the fragment's fab, and the handler does
 * nothing unless the fragment is ready.
 */
package uk.co.valroro.domain.account

import android.os.Build
import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import app.navigation.AppNavigator

class GroupSelectorClickListener(
	private val account: Account,
	private val fragment: AccountFragment
) : (View?) -> Unit {

	override fun invoke(@Suppress("UNUSED_PARAMETER") view: View?) {
		// Returns early if the fragment is detached, its list is empty, the account has no groups,
		// or there is no activity.
		if (!fragment.isAdded || fragment.isListEmpty() || account.groups.size <= 0 || fragment.activity == null) {
			return
		}

		// The post screen is revealed from the centre of the button, except on API 26
		val fabView = fragment.fab
		val location: Pair<Float, Float> = if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && fabView != null) {
			// For a fab at x=100, y=200, 56 wide and 56 high, the centre is (128f, 228f). Width
			// and height are halved with integer division.
			Pair(fabView.x + (fabView.width / 2), fabView.y + (fabView.height / 2))
		} else {
			Pair(0f, 0f)
		}

		AppNavigator(fragment.activity!!).openPostOnWall(account.groups[0].id, ignoreLastWall = true, addPostRevealX = location.first.toInt(), addPostRevealY = location.second.toInt())
	}
}
