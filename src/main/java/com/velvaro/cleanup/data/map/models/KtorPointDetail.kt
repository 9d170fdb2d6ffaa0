/*
 * Serializable point detail type: KtorBaseModel specialized to KtorPointDetailData, with no added
 * members.
 */
package com.velvaro.cleanup.data.map.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorPointDetail: KtorBaseModel<KtorPointDetailData>()
