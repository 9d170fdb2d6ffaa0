/*
 * Models one decoded status-history entry; every field defaults to null, so JSON missing any key
 * still decodes.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KtorStatusHistoryItem(
    val id: Int? = null,
    val status: PointStatusEnum? = null,
    @SerialName("created_at") val createdAt: String? = null
) {

}
