package uk.co.valroro.disciple.core.repository.groups

/** The groups repository of the core layer is the app's group repository (the same service, one cache). */
typealias GroupsRepository = app.groups.convert.GroupRepository
