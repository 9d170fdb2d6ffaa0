/*
 * Sealed interface with one nested data object, Close, for the photo gallery screen.
 */
package com.velvaro.cleanup.domain.photogallery

sealed interface PhotoGalleryScreenAction {
    data object Close : PhotoGalleryScreenAction
}
