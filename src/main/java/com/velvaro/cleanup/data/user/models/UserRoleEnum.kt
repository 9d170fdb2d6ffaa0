/*
 * Defines the serializable user roles; each is encoded by its name, except cleanerManager.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UserRoleEnum {
    basic,
    moderator,
    admin,
    cleaner,
    @SerialName(value = "cleaner-manager")
    cleanerManager,
}
