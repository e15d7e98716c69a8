package app.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

// Follows the action if the current screen has it (a second tap on the way out is ignored).
fun NavController.navigateTo(@IdRes actionId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}

// Follows the action, or goes to the destination of that id, from wherever the user is.
fun NavController.navigateToDestination(@IdRes actionOrDestinationId: Int, args: Bundle? = null) {
    navigate(actionOrDestinationId, args)
}
