/*
 * Wraps the profile datasource so each call runs on the Default dispatcher and returns a Result.
 * Successful profile reads and saves also replace the shared GlobalDataContext.userInfo.
 * saveUserInfo builds its request from the arguments plus the device locale. getUserInfo turns
 * datasource failures into repository-specific exceptions. updateUserToken fetches the Firebase
 * messaging token before sending it.
 */
package com.velvaro.cleanup.data.user

import com.velvaro.cleanup.data.user.models.KtorDetailUserInfo
import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoV2
import com.velvaro.cleanup.data.user.models.KtorMeta
import com.velvaro.cleanup.data.user.models.KtorSaveMeBody
import com.velvaro.cleanup.data.user.models.KtorTokenBody
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.domain.user.models.toDomain
import com.velvaro.cleanup.domain.user.models.toDomainV2
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.ktor.ResponseError
import com.velvaro.cleanup.utils.ktor.processError
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.net.UnknownHostException
import java.util.Locale

class ProfileRepository(
	private val profileDatasource: ProfileDatasource
) : IProfileRepository {
	override suspend fun saveUserInfo(
		displayName: String?,
		company: String?,
		authProvider: String?,
		photoBase64: String?,
		defaultAvatarUrl: String?,
		email: String?
	): Result<KtorDetailUserInfo> {
		// Joins the default locale's language and country with a hyphen, for example "en-US". An
		// empty country gives "en-".
		val country = "${Locale.getDefault().language}-${Locale.getDefault().country}"
		val meta = KtorMeta(email, country, company)
		val body = KtorSaveMeBody(displayName, authProvider, StringConst.Other.platformType, meta, photoBase64, defaultAvatarUrl)
		return withContext(Dispatchers.Default) {
			val result = profileDatasource.saveUserInfo(body)
			if (result.isSuccess) {
				// The shared user info changes only on success. A success whose data is null sets
				// it to null.
				GlobalDataContext.userInfo = result.getOrThrow().data?.toDomain()
			}
			result
		}
	}

	override suspend fun getUserInfo(): Result<KtorDetailUserInfoV2> {
		return withContext(Dispatchers.Default) {
			// Completed once on whichever branch runs, then awaited at the end to give the
			// returned Result.
			val deferred = CompletableDeferred<Result<KtorDetailUserInfoV2>>()
			val result = profileDatasource.getUserInfo()
			if (result.isSuccess) {
				val userInfo = result.getOrThrow()
				GlobalDataContext.userInfo = userInfo.data?.toDomainV2()
				deferred.complete(Result.success(userInfo))
			} else {
				result.exceptionOrNull()?.let { e ->
					deferred.complete(
						when (val error = processError(e)) {
							is ResponseError.ErrorResponseModel -> {
								GlobalDataContext.userInfo = null
								Result.failure(UserNotFoundException())
							}

							is ResponseError.NetworkError -> {
								Result.failure(UnknownHostException())
							}

							else -> Result.failure(UnknownReasonException())
						}
					)
				}
			}
			deferred.await()
		}
	}

	override suspend fun deleteUser(): Result<Unit> {
		return withContext(Dispatchers.Default) {
			profileDatasource.deleteUser()
		}
	}

	override suspend fun updateUserToken(): Result<Unit> {
		return withContext(Dispatchers.Default) {
			// A failed token fetch becomes a failed Result.
			val token = runCatching { FirebaseMessaging.getInstance().token.await() }
				.getOrElse { return@withContext Result.failure(it) }
			val body = KtorTokenBody(token)
			// The datasource's Result is returned as is.
			profileDatasource.updateUserToken(body)
		}
	}
}
