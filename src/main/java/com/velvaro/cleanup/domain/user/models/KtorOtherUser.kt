/*
 * Declares the serializable response wrapper whose payload is another user's profile data.
 */
package com.velvaro.cleanup.domain.user.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorOtherUser : KtorBaseModel<KtorOtherUserData>()
