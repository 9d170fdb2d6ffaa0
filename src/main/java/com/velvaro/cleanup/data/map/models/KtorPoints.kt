/*
 * Serializable subclass fixing KtorBaseModel's type parameter to KtorPointsData; it adds no
 * members.
 */
package com.velvaro.cleanup.data.map.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorPoints : KtorBaseModel<KtorPointsData>()
