/*
 * Suspending loads of the leaderboard and of one user by id, each reporting failure through Result
 * rather than by throwing.
 */
package com.velvaro.cleanup.domain.community

import com.velvaro.cleanup.data.community.models.KtorLeaders
import com.velvaro.cleanup.domain.user.models.KtorOtherUser

interface ICommunityRepository {
    suspend fun loadLeaders(): Result<KtorLeaders>
    suspend fun loadUserById(userId: String): Result<KtorOtherUser>
}
