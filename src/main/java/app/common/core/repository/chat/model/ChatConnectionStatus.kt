package app.common.core.repository.chat.model

/** The live chat view model reads the chat repository's connection status. */
typealias ChatConnectionStatus = uk.co.valroro.disciple.core.repository.chat.model.ChatConnectionStatus
