package com.velvaro.cleanup.domain.user

import com.velvaro.cleanup.data.user.models.KtorDetailUserInfo
import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoV2

interface IProfileRepository {
    suspend fun getUserInfo(): Result<KtorDetailUserInfoV2>
    suspend fun updateUserToken(): Result<Unit>
    /**
     * All six arguments are non-null Strings. It returns KtorDetailUserInfo, not the V2 type that
     * getUserInfo returns.
     */
    suspend fun saveUserInfo(
        displayName: String,
        company: String,
        provider: String,
        photoBase64: String,
        photoUrl: String,
        email: String
    ): Result<KtorDetailUserInfo>
    suspend fun deleteUser(): Result<Unit>
}
