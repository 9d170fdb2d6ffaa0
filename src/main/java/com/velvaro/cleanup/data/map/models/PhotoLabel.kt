/*
 * Serializable photo label; its constants encode under their exact lowercase names.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.Serializable

@Serializable
enum class PhotoLabel {
    before, after, unknown
}
