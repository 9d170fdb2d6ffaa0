// Stand-in for Firebase Authentication (not served here, and its servers can't be reached). Signing
// in makes a local user from the credential it is given and keeps it in the app's preferences until
// signOut; getIdToken gives an unsigned JWT whose payload holds user_id, email and name.
package com.google.firebase.auth

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import org.json.JSONObject
import standin.DoneTask
import java.util.UUID

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()

interface AuthResult {
    val user: FirebaseUser?
}

interface UserInfo {
    val providerId: String
}

class GetTokenResult(val token: String?)

open class AuthCredential(val provider: String, val idToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
}

class OAuthProvider private constructor(val providerId: String) {
    class Builder(private val providerId: String) {
        fun build() = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String) = Builder(providerId)
    }
}

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    provider: String,
) {
    val providerData: List<UserInfo> = listOf("firebase", provider).map { id -> object : UserInfo { override val providerId = id } }

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val header = encode(JSONObject().put("alg", "none").put("typ", "JWT"))
        val now = System.currentTimeMillis() / 1000
        val payload = JSONObject().put("user_id", uid).put("sub", uid).put("email", email).put("name", displayName)
            .put("iat", now).put("exp", now + 3600).put("firebase", JSONObject().put("sign_in_provider", providerData[1].providerId))
        return DoneTask.success(GetTokenResult("$header.${encode(payload)}."))
    }

    private fun encode(json: JSONObject) =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

class FirebaseAuth private constructor(private val app: Context) {
    private val prefs = app.getSharedPreferences("standin-firebase-auth", Context.MODE_PRIVATE)

    var currentUser: FirebaseUser? = load()
        private set

    /** No sign-in flow is ever left half-done here, so there is never a pending result. */
    val pendingAuthResult: Task<AuthResult>? = null

    /** Signs in with a Google credential: the user is the one named in the credential's ID token. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val claims = credential.idToken?.split('.')?.getOrNull(1)?.let { part ->
            runCatching { JSONObject(String(Base64.decode(part, Base64.URL_SAFE))) }.getOrNull()
        } ?: return DoneTask.failure(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed."))
        val email = claims.optString("email").ifEmpty { null }
        val subject = claims.optString("sub").ifEmpty { email }
            ?: return DoneTask.failure(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential names no account."))
        return signIn(credential.provider, subject, email, claims.optString("name").ifEmpty { null }, claims.optString("picture").ifEmpty { null })
    }

    /** Signs in with a provider's own flow (Apple): the device's account for that provider. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> {
        val email = "${provider.providerId.substringBefore('.')}.user@localhost"
        return signIn(provider.providerId, email, email, null, null)
    }

    fun signOut() {
        prefs.edit().clear().apply()
        currentUser = null
    }

    private fun signIn(provider: String, subject: String, email: String?, name: String?, photo: String?): Task<AuthResult> {
        val uid = UUID.nameUUIDFromBytes("$provider:$subject".toByteArray()).toString().replace("-", "").take(28)
        prefs.edit().putString("uid", uid).putString("email", email).putString("name", name)
            .putString("photo", photo).putString("provider", provider).apply()
        val user = load()
        currentUser = user
        return DoneTask.success(object : AuthResult { override val user = user })
    }

    private fun load(): FirebaseUser? {
        val uid = prefs.getString("uid", null) ?: return null
        return FirebaseUser(uid, prefs.getString("email", null), prefs.getString("name", null),
            prefs.getString("photo", null)?.let(Uri::parse), prefs.getString("provider", null) ?: "unknown")
    }

    companion object {
        private var instance: FirebaseAuth? = null

        /** One instance for the running application (a new one when the application is new, as in each test). */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseAuth {
            val app = standin.currentApplication()
            return instance?.takeIf { it.app === app } ?: FirebaseAuth(app).also { instance = it }
        }
    }
}

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
