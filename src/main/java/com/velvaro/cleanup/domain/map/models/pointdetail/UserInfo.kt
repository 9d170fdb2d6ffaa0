/*
 * A user shown on a point, with name, picture, role and active flag.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

import com.velvaro.cleanup.data.user.models.UserRoleEnum

class UserInfo(
    val id: String,
    val displayName: String,
    val photoUrl: String,
    val role: UserRoleEnum,
    val active: Boolean
)
