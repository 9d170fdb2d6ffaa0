/*
 * Pairs the added and cleaned counts as immutable integers.
 */
package com.velvaro.cleanup.domain.user.models

class Stats(
    val added: Int,
    val cleaned: Int
)
