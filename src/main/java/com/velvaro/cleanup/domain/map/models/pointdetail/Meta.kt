package com.velvaro.cleanup.domain.map.models.pointdetail

/**
 * types holds raw strings, so any value sent is kept as it is.
 */
class Meta(
    val types: List<String> /*todo create enum?*/
)
