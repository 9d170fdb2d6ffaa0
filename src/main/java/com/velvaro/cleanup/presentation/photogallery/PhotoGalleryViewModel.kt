/*
 * Reads a list of photo URLs from the shared storage when the ViewModel is constructed. It removes
 * that entry from storage and puts the first URL into the view state as photoUrl. From then on,
 * the only event handled is Close, which is forwarded as a Close action for the screen to carry
 * out.
 */
package com.velvaro.cleanup.presentation.photogallery

import com.velvaro.cleanup.domain.photogallery.PhotoGalleryScreenAction
import com.velvaro.cleanup.domain.photogallery.PhotoGalleryScreenEvent
import com.velvaro.cleanup.domain.photogallery.PhotoGalleryScreenViewState
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey

class PhotoGalleryViewModel : BaseSharedViewModel<
    PhotoGalleryScreenViewState,
    PhotoGalleryScreenAction,
    PhotoGalleryScreenEvent,
    >(
    PhotoGalleryScreenViewState(),
) {
    /**
     * The caller must place the photo list under this key before construction, because init reads
     * it only once.
     */
    override val inputParamKey: String = ViewModelParamKey.photoPointKey

    private val photos: List<String>

    init {
        // The photo list is passed in through the shared storage and consumed once
        photos = (ViewModelDataStorage.dataStorage.get(inputParamKey) as? List<String> ?: emptyList())
            .also {
                ViewModelDataStorage.dataStorage.remove(inputParamKey)
            }
        // An empty list leaves photoUrl null.
        viewState = viewState.copy(photoUrl = photos.firstOrNull())
    }

    override fun obtainEvent(viewEvent: PhotoGalleryScreenEvent) {
        when (viewEvent) {
            PhotoGalleryScreenEvent.Close -> setViewAction(PhotoGalleryScreenAction.Close)
        }
    }
}
