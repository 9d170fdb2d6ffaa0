/*
 * Holds optional status codes and a query string; omitted keys decode as null.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.Serializable

@Serializable
data class KtorPointsBody(val statuses: List<Int>? = null, val query: String? = null)
