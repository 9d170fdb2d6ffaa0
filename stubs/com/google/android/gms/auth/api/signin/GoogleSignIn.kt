// Stand-in for Google Sign-In (play-services-auth needs Google Play services): the sign-in intent
// opens StandInSignInActivity, which answers at once with the device's Google account (the first
// account of type "com.google" in the AccountManager), or cancels when there is none. The account's
// ID token is an unsigned JWT whose payload holds sub, email and name; ApiException and Task are the
// served play-services classes.
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import org.json.JSONObject
import standin.DoneTask

class GoogleSignInOptions private constructor(val serverClientId: String?, val emailRequested: Boolean) {
    class Builder(private val base: GoogleSignInOptions) {
        private var clientId = base.serverClientId
        private var email = base.emailRequested

        fun requestIdToken(serverClientId: String) = apply { clientId = serverClientId }
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(clientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInAccount internal constructor(val email: String?, val displayName: String?, val idToken: String?)

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, StandInSignInActivity::class.java)
            .putExtra(StandInSignInActivity.EXTRA_CLIENT_ID, options.serverClientId)
            .putExtra(StandInSignInActivity.EXTRA_EMAIL, options.emailRequested)
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(StandInSignInActivity.EXTRA_ACCOUNT)
            ?: return DoneTask.failure(ApiException(Status(CommonStatusCodes.CANCELED)))
        return DoneTask.success(GoogleSignInAccount(email, data.getStringExtra(StandInSignInActivity.EXTRA_NAME), data.getStringExtra(StandInSignInActivity.EXTRA_TOKEN)))
    }
}

/** The account chooser: signs in the device's first Google account, without showing anything. */
class StandInSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = AccountManager.get(this).getAccountsByType("com.google").firstOrNull()
        if (account == null) {
            setResult(RESULT_CANCELED)
        } else {
            val name = account.name.substringBefore('@').replaceFirstChar { it.uppercase() }
            val claims = JSONObject().put("sub", account.name).put("name", name)
                .put("aud", intent.getStringExtra(EXTRA_CLIENT_ID))
            if (intent.getBooleanExtra(EXTRA_EMAIL, false)) claims.put("email", account.name)
            val token = intent.getStringExtra(EXTRA_CLIENT_ID)?.let {
                "e30." + Base64.encodeToString(claims.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
            }
            setResult(RESULT_OK, Intent().putExtra(EXTRA_ACCOUNT, account.name).putExtra(EXTRA_NAME, name).putExtra(EXTRA_TOKEN, token))
        }
        finish()
    }

    companion object {
        const val EXTRA_CLIENT_ID = "standin.client_id"
        const val EXTRA_EMAIL = "standin.request_email"
        const val EXTRA_ACCOUNT = "standin.account"
        const val EXTRA_NAME = "standin.name"
        const val EXTRA_TOKEN = "standin.id_token"
    }
}
