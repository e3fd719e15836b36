/*
 * Supplies the OkHttp engine, with default settings, that KtorClientFactory.create takes.
 */
package net.ixdavel.multiplatform.network.ktor

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

object KtorEngineFactory {

    fun create(): HttpClientEngine {
        return OkHttp.create { }
    }
}
