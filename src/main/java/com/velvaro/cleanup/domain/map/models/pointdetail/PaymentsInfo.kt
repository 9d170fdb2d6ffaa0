/*
 * Data class holding a user count, a donation amount and avatar URLs.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

data class PaymentsInfo(
    val usersCount: Int,
    val donateAmount: Int,
    val avatarUrls : List<String>
)
