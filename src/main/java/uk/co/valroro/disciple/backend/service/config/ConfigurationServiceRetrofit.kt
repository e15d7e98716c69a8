/*
 * Declares one GET that fetches the app configuration as a ConfigurationDto, with the companion
 * create building the implementation from a supplied Retrofit instance.
 */
package uk.co.valroro.disciple.backend.service.config

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

interface ConfigurationServiceRetrofit {

    @GET("/api/v1/configuration")
    fun getConfiguration() : Observable<ConfigurationDto>

    companion object {
        fun create(retrofit: Retrofit): ConfigurationServiceRetrofit {
            return retrofit.create(ConfigurationServiceRetrofit::class.java)
        }

    }
}
