/*
 * Fixes KtorBaseModel's type argument to KtorDetailUserInfoDataV2, giving a concrete serializable
 * class.
 */
package com.velvaro.cleanup.data.user.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorDetailUserInfoV2 : KtorBaseModel<KtorDetailUserInfoDataV2>()
