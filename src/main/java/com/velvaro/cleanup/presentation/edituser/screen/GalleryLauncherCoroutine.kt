package com.velvaro.cleanup.presentation.edituser.screen

import android.content.ContentResolver
import android.net.Uri

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent
import com.velvaro.cleanup.utils.getBase64ByUri

private class GalleryLauncherCoroutine(
   private val contentResolver: ContentResolver,
   private val uri: Uri,
   private val eventHandler: (EditUserScreenEvent) -> Unit
) {
   suspend operator fun invoke() {
      // Reads the picked image through the ContentResolver and hands its Base64 text to the
      // handler.
      val base64Photo = contentResolver.getBase64ByUri(uri)
      eventHandler(EditUserScreenEvent.SetBase64Photo(base64Photo))
   }
}
