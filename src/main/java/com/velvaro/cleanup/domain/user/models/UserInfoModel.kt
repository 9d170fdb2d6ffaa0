/*
 * Non-null user profile whose defaults (empty strings, basic role, zeroed stats) allow
 * construction without arguments.
 */
package com.velvaro.cleanup.domain.user.models

import com.velvaro.cleanup.data.user.models.UserRoleEnum

data class UserInfoModel(
    val id: String = "",
    val userName: String = "",
    val company: String = "",
    val photoUrl: String = "",
    val role: UserRoleEnum = UserRoleEnum.basic,
    val stats: StatsV2 = StatsV2(0, 0, 0)
)
