package uk.co.valroro.disciple.core.service.config

import java.io.InputStream

/** Opens the configuration bundled with the app. */
fun interface JsonConfigurationInput {

    fun openStream(): InputStream
}
