/*
 * Sealed interface with one nested data object, Close.
 */
package com.velvaro.cleanup.domain.photogallery

sealed interface PhotoGalleryScreenEvent {
    data object Close : PhotoGalleryScreenEvent
}
