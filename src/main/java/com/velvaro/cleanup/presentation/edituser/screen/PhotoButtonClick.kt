/*
 * Acts as the photo button's click handler, switching between removing the current photo and
 * opening the system image picker. The shared photoUri state decides which branch runs, and
 * ChangePhotoLabel reads the same kind of value for its wording.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent

private class PhotoButtonClick(
   private val eventHandler: (EditUserScreenEvent) -> Unit,
   private val galleryLauncher:
   ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
   private val photoUri: MutableState<Uri?>
) : () -> Unit {
   override fun invoke() {
      // With a photo set the button removes it, otherwise it opens the gallery picker
      if (photoUri.value != null) {
         // Clearing the state before sending the event lets the label switch back to the select
         // wording on the next recomposition.
         photoUri.value = null
         eventHandler(EditUserScreenEvent.DeletePhoto)
         return
      }
      galleryLauncher.launch(
         PickVisualMediaRequest(
            ActivityResultContracts.PickVisualMedia.ImageOnly
         )
      )
   }
}
