/*
 * Turns nullable network payloads into non-null domain user models, using empty strings, false,
 * the basic role or zeroed stats for any missing field. Each detail payload version carries only
 * one kind of stats. Each conversion therefore takes the other kind from the user currently stored
 * in GlobalDataContext, or zeros when none is stored. As a result, the output depends on that
 * shared state at the moment of the call.
 */
package com.velvaro.cleanup.domain.user.models

import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoData
import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoDataV2
import com.velvaro.cleanup.data.user.models.KtorStats
import com.velvaro.cleanup.data.user.models.KtorStatsV2
import com.velvaro.cleanup.data.user.models.UserRoleEnum
import com.velvaro.cleanup.domain.GlobalDataContext

/**
 * Every field is non-null. Because the converters fill absent values with defaults, callers cannot
 * tell a missing email or token from one that was sent empty.
 */
class DetailUserInfo(
    val id: String,
    val createdAt: String,
    val provider: String,
    val displayName: String,
    val photoUrl: String,
    val email: String,
    val company: String,
    val lastLoggedAt: String,
    val active: Boolean,
    val role: UserRoleEnum,
    val token: String,
    val stats: Stats,
    val statsV2: StatsV2
)

// Keeps the V2 stats of the currently stored user, since this payload carries only V1 stats
fun KtorDetailUserInfoData.toDomain(): DetailUserInfo = DetailUserInfo(
    id = this.id ?: "",
    createdAt = this.createdAt ?: "",
    provider = this.provider ?: "",
    displayName = this.displayName ?: "",
    photoUrl = this.photoUrl ?: "",
    email = this.meta?.email ?: "",
    company = this.meta?.company ?: "",
    lastLoggedAt = this.lastLoggedAt ?: "",
    active = this.active ?: false,
    role = this.role ?: UserRoleEnum.basic,
    token = this.token ?: "",
    stats = this.stats?.toDomain() ?: Stats(0, 0),
    statsV2 = GlobalDataContext.userInfo?.statsV2 ?: StatsV2(0, 0, 0)
)

/**
 * Each missing V1 count becomes 0. For example, added=5 and cleaned=null give Stats(5, 0).
 */
fun KtorStats.toDomain() : Stats = Stats(
    this.added ?: 0,
    this.cleaned ?: 0
)

// Keeps the V1 stats of the currently stored user, since this payload carries only V2 stats
fun KtorDetailUserInfoDataV2.toDomainV2(): DetailUserInfo =
    DetailUserInfo(
        id = this.id ?: "",
        createdAt = this.createdAt ?: "",
        provider = this.provider ?: "",
        displayName = this.displayName ?: "",
        photoUrl = this.photoUrl ?: "",
        email = this.meta?.email ?: "",
        company = this.meta?.company ?: "",
        lastLoggedAt = this.lastLoggedAt ?: "",
        active = this.active ?: false,
        role = this.role ?: UserRoleEnum.basic,
        token = this.token ?: "",
        stats = GlobalDataContext.userInfo?.stats ?: Stats(0, 0),
        statsV2 = this.stats?.toDomain() ?: StatsV2(0, 0, 0)
    )

/**
 * Each missing V2 count becomes 0, so an absent leaderboard position looks the same as a real
 * position of 0. Other users' profiles reuse this conversion.
 */
fun KtorStatsV2.toDomain(): StatsV2 = StatsV2(
    leaderboardPosition = this.leaderboardPosition ?: 0,
    leaderboardPoints = this.leaderboardPoints ?: 0,
    donated = this.donated ?: 0
)

/**
 * Another user's public profile; a missing role counts as basic and missing stats as zeros.
 */
fun KtorOtherUserData.toDomain(): UserInfoModel = UserInfoModel(
    id = this.id ?: "",
    userName = this.displayName ?: "",
    company = this.meta?.company ?: "",
    photoUrl = this.photoUrl ?: "",
    role = this.role ?: UserRoleEnum.basic,
    stats = this.stats?.toDomain() ?: StatsV2(0, 0, 0)
)
