package uk.co.valroro.disciple.core.repository.events

/** The events repository of the events screen is the app's event repository. */
typealias EventsRepository = app.events.list.EventRepository
