/*
 * Implements IAuthRepository by combining Firebase sign-in with Google ID tokens, a skip-auth flag
 * persisted in DataStore, and in-memory state in GlobalDataContext. authWasSkipped reads the
 * stored flag and copies it into GlobalDataContext.isAuthSkipped, while skipAuth writes both, so
 * the two stay in step. logout undoes sign-in across the HTTP client, Firebase and
 * GlobalDataContext.userInfo.
 */
package com.velvaro.cleanup.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.clearToken
import com.google.firebase.Firebase
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.auth

import io.ktor.client.HttpClient

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AuthRepository(
    private val dataStore: DataStore<Preferences>,
    private val httpClient: HttpClient
) : IAuthRepository {
    /**
     * Turns Firebase's callback-based sign-in into a suspend call; the Result is success only when
     * the task succeeds and Firebase then reports a current user.
     */
    override suspend fun authByGoogle(idToken: String): Result<Unit> = suspendCoroutine { continuation ->
        val credential = GoogleAuthProvider.getCredential(idToken, null)
         Firebase.auth.signInWithCredential(credential).addOnCompleteListener {
             if (it.isSuccessful) {
                 val currentUser = Firebase.auth.currentUser
                 if (currentUser != null) {
                     continuation.resume(Result.success(Unit))
                 } else {
                     it.exception?.let { exception ->
                         continuation.resume(Result.failure(exception))
                     }
                 }
             } else {
                 it.exception?.let { exception ->
                     continuation.resume(Result.failure(exception))
                 }
             }
         }
    }

    override suspend fun skipAuth() {
        withContext(Dispatchers.Default) {
            dataStore.edit {
                it[StringConst.Keys.skipAuthKey] = true
                // Updated within the same edit transform that stores the key, keeping memory and
                // storage aligned.
                GlobalDataContext.isAuthSkipped = true
            }
        }
    }

    override suspend fun authWasSkipped(): Boolean {
        // A missing key and a flow that ends without emitting both yield false.
        val skipped =
            dataStore.data.map { it[StringConst.Keys.skipAuthKey] ?: false }.firstOrNull() ?: false
        GlobalDataContext.isAuthSkipped = skipped
        return skipped
    }

    override suspend fun logout() {
        httpClient.clearToken()
        Firebase.auth.signOut()
        GlobalDataContext.userInfo = null
    }
}
