package com.velvaro.cleanup

import android.util.Base64
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.UUID

/** Starts the API replacement (stubs/api/server.py) once per JVM and points the app at it. */
object ApiServer {
    const val moderatorEmail = "moderator@localhost"
    const val cleanerEmail = "cleaner@localhost"

    val url: String by lazy {
        val process = ProcessBuilder("python3", "stubs/api/server.py", "--port", "0", "--role", "$moderatorEmail=moderator", "--role", "$cleanerEmail=cleaner")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        Regex("http://\\S+").find(process.inputStream.bufferedReader().readLine())!!.value
    }

    fun use() {
        System.setProperty(HttpClientConfigurator.baseUrlProperty, url)
    }

    /** Signs in through the app's own repository with a Google ID token for a new account. */
    fun signIn(email: String = "user-${UUID.randomUUID()}@localhost", name: String = "Test User"): String = runBlocking {
        val payload = JSONObject().put("sub", email).put("email", email).put("name", name).toString()
        val token = "e30." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
        Inject.instance<IAuthRepository>().authByGoogle(token).getOrThrow()
        email
    }
}
