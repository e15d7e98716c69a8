package app.api.settings

import app.events2.EventBus

/** The bus the settings repository tells the app on (e.g. that the user's details changed): the app's [EventBus]. */
class InAppEventBus {

    fun post(event: Any) = EventBus.post(event)
}
