/*
 * Specializes KtorBaseModel with KtorLeaderboard as its type argument and adds no members.
 */
package com.velvaro.cleanup.data.community.models

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorLeaders : KtorBaseModel<KtorLeaderboard>()
