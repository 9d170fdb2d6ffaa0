package com.velvaro.cleanup.domain.user

import com.velvaro.cleanup.data.user.models.KtorDetailUserInfo
import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoV2

interface IProfileRepository {
    suspend fun getUserInfo(): Result<KtorDetailUserInfoV2>
    suspend fun updateUserToken(): Result<Unit>
    /**
     * Any argument may be null. It returns KtorDetailUserInfo, not the V2 type that getUserInfo
     * returns.
     */
    suspend fun saveUserInfo(
        displayName: String?,
        company: String?,
        authProvider: String?,
        photoBase64: String?,
        defaultAvatarUrl: String?,
        email: String?
    ): Result<KtorDetailUserInfo>
    suspend fun deleteUser(): Result<Unit>
}
