/*
 * Fixes KtorBaseModel's type argument to KtorPointData and adds no fields of its own.
 */
package com.velvaro.cleanup.data.map.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorPointsDetail : KtorBaseModel<KtorPointData>()
