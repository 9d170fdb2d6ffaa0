/*
 * Immutable state whose photoUrl and alertError default to null, and isLoading to false.
 */
package com.velvaro.cleanup.domain.photogallery

import com.velvaro.cleanup.utils.AlertError

data class PhotoGalleryScreenViewState(
    val photoUrl: String? = null,
    val isLoading: Boolean = false,
    val alertError: AlertError? = null
)
