package com.velvaro.cleanup.utils

/**
 * What ErrorDialog shows; a null message falls back to the generic text.
 */
data class AlertError(val code: Int? = null, val message: String? = null)
