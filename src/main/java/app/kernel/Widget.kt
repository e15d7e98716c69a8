package app.kernel

import androidx.lifecycle.LifecycleOwner

/**
 * A view bound to one view model: subscribe observes the model's live data for the owner,
 * unsubscribe removes those observers and drops the model.
 */
interface Widget<VM> {
    var vm: VM?

    fun subscribe(owner: LifecycleOwner, vm: VM)

    fun unsubscribe()
}
