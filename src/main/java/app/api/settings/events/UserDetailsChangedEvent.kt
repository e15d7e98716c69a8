package app.api.settings.events

/** Posted on the event bus when the user's account details were changed on the server. */
class UserDetailsChangedEvent
