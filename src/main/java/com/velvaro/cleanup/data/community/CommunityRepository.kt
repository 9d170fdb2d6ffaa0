/*
 * Implements ICommunityRepository by delegating each call to CommunityDatasource on the Default
 * dispatcher, so callers may suspend from any context, including the main thread.
 */
package com.velvaro.cleanup.data.community

import com.velvaro.cleanup.data.community.models.KtorLeaders
import com.velvaro.cleanup.domain.community.ICommunityRepository
import com.velvaro.cleanup.domain.user.models.KtorOtherUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunityRepository(
    private val communityDatasource: CommunityDatasource
): ICommunityRepository {
    override suspend fun loadLeaders(): Result<KtorLeaders> {
        // withContext suspends the caller until the datasource finishes, then hands back its
        // Result unchanged.
        return withContext(Dispatchers.Default) {
            communityDatasource.loadLeaders()
        }
    }

    override suspend fun loadUserById(userId: String): Result<KtorOtherUser> {
        return withContext(Dispatchers.Default) {
            communityDatasource.loadUserById(userId)
        }
    }
}
