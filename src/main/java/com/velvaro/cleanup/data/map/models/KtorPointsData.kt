/*
 * Holds an optional list of short points and a banner, each null when missing.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.Serializable

@Serializable
class KtorPointsData(
    val points: List<KtorShortPoint>? = null, val banner: KtorBanner? = null
)
