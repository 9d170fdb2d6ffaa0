/*
 * Serializable payment record where every field defaults to null, and JSON "user_id" is decoded as
 * a KtorUserInfo.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KtorPayment(
    val id: Int? = null,
    val amount: Int? = null,
    val currency: String? = null,
    @SerialName("user_id")
    val userId: KtorUserInfo? = null,
)
