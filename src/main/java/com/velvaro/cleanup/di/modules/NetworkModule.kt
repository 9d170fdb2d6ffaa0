/*
 * Registers one shared HttpClient for dependency injection, built by HttpClientConfigurator the
 * first time it is requested.
 */
package com.velvaro.cleanup.di.modules

import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import io.ktor.client.HttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val networkModule = DI.Module("networkModule") {
    bind<HttpClient>() with singleton {
        HttpClientConfigurator.getHttpClient()
    }
}
