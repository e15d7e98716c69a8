/*
 * Declares configuration access as a one-off Observable fetch, a BehaviorSubject stream, a
 * directly returned JSON form and a refresh trigger.
 */
package api.config

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto

interface ConfigApi {

    fun getConfiguration(): Observable<Either<BasicError, ConfigurationDto>>

    /**
     * A BehaviorSubject replays its latest item to each new subscriber, so late subscribers see
     * the current configuration if one was already emitted.
     */
    fun getConfigurationStream(): io.reactivex.subjects.BehaviorSubject<ConfigurationDto>

    fun getJsonConfiguration(): JsonConfigurationDto

    fun refreshConfiguration()
}
