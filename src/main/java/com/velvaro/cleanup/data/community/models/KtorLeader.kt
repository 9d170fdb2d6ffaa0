/*
 * Decodes one leader entry; every field defaults to null, so absent keys still decode.
 */
package com.velvaro.cleanup.data.community.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KtorLeader(
    val id: String? = null,
    val position: Int? = null,
    val name: String? = null,
    @SerialName("photo_url")  val photoUrl: String? = null,
    val points: Int? = null,
    @SerialName("is_me")  val isMe: Boolean? = null,
)
