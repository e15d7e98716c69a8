/*
 * Parses a bundled JSON configuration at construction and tracks the latest remote configuration
 * in a subject that replays its last value to new subscribers. Init seeds that subject from a
 * locally saved configuration when one exists. Each fetch saves the result, emits it on the
 * subject and wraps it as Right. update starts a fetch on the IO scheduler and discards the
 * returned stream, so callers see the new configuration only through the subject.
 */
package backend.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.InputStreamReader
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.config.ConfigurationService
import uk.co.valroro.disciple.backend.service.config.ConfigurationServiceRetrofit
import uk.co.valroro.disciple.core.service.config.JsonConfigurationInput
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto

class ConfigurationServiceImpl(
        val context: Context,
        gson: Gson,
        input: JsonConfigurationInput,
        val retrofit: ConfigurationServiceRetrofit
) : ConfigurationService {

    override val latestConfiguration: BehaviorSubject<ConfigurationDto> = BehaviorSubject.create()
    override val jsonConfig: JsonConfigurationDto


    init {
        val reader = JsonReader(
                InputStreamReader(input.openStream(), "UTF-8")
        )
        jsonConfig = gson.fromJson<JsonConfigurationDto>(reader, JsonConfigurationDto::class.java)

        ConfigurationDto.load(context)?.let {
            latestConfiguration.onNext(it)
        }
    }

    override fun update() {
        getConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe()
    }

    override fun getConfiguration(): Observable<Either<BasicError, ConfigurationDto>> {
        return retrofit.getConfiguration().map<Either<BasicError, ConfigurationDto>> {
            it.save(context)
            latestConfiguration.onNext(it)
            Either.Right(it)
        }.onErrorReturn {
            Either.Left(BasicError(-2, it.localizedMessage ?: "", it))
        }
    }
}
