/*
 * Gives a serializable, non-generic type for a KtorBaseModel that carries KtorDetailUserInfoData.
 */
package com.velvaro.cleanup.data.user.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorDetailUserInfo : KtorBaseModel<KtorDetailUserInfoData>()
