/*
 * Checks how processError turns ProfileDatasource failures into ResponseError values. A JDK
 * HttpServer on a free local port answers one path with a 404 that carries a JSON error body and
 * another with a bare 503; the base-URL system property points a new client at it for each call,
 * and an unresolvable host covers network failure.
 */
package com.velvaro.cleanup.data

import com.sun.net.httpserver.HttpServer
import com.velvaro.cleanup.data.user.ProfileDatasource
import com.velvaro.cleanup.utils.AlertError
import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import com.velvaro.cleanup.utils.ktor.ResponseError
import com.velvaro.cleanup.utils.ktor.processError
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {
    /**
     * Port 0 lets the system choose a free port, which the test reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v2/users/me") { exchange ->
            val body = """{"status":"error","code":4040,"message":"no such user"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // A length of -1 sends no body, so the error has no code of its own and the test expects
        // the HTTP status instead.
        createContext("/v1/users/me") { exchange -> exchange.sendResponseHeaders(503, -1); exchange.close() }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        // Clears the property so other tests in the same JVM call the default base URL again.
        System.clearProperty(HttpClientConfigurator.baseUrlProperty)
    }

    private fun errorOf(baseUrl: String, call: suspend ProfileDatasource.() -> Result<*>): ResponseError = runBlocking {
        System.setProperty(HttpClientConfigurator.baseUrlProperty, baseUrl)
        // The call must fail; a success leaves exceptionOrNull null and the !! throws.
        processError(ProfileDatasource(HttpClientConfigurator.getHttpClient()).call().exceptionOrNull()!!)
    }

    @Test
    fun httpErrorsKeepTheBodysCodeElseTheStatusAndNetworkErrorsHaveNone() {
        val local = "http://127.0.0.1:${server.address.port}/"
        assertEquals(AlertError(4040, "no such user"), errorOf(local) { getUserInfo() }.alertError)
        assertEquals(AlertError(503, null), errorOf(local) { deleteUser() }.alertError)
        // The .invalid top-level domain never resolves, so this request cannot reach any server.
        val offline = errorOf("http://no-such-host.invalid/") { getUserInfo() }
        assertSame(ResponseError.NetworkError, offline)
        assertEquals(AlertError(), offline.alertError)
    }
}
