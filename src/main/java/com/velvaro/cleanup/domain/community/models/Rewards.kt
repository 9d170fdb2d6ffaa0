/*
 * Three point values, each defaulting to zero when built without arguments.
 */
package com.velvaro.cleanup.domain.community.models

data class Rewards(
    val addPoint: Int = 0,
    val cleanPoint: Int = 0,
    val visitCleanPoint: Int = 0,
)
