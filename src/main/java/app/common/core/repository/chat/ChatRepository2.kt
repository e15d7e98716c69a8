package app.common.core.repository.chat

/** The live chat view model's repository is the core chat repository. */
typealias ChatRepository2 = uk.co.valroro.disciple.core.repository.chat.ChatRepository2
