/*
 * Suspending auth operations; Google sign-in returns its outcome wrapped in Result.
 */
package com.velvaro.cleanup.domain.auth.models

interface IAuthRepository {
    suspend fun authByGoogle(idToken: String): Result<Unit>
    suspend fun authWasSkipped(): Boolean
    suspend fun skipAuth()
    suspend fun logout()
}
