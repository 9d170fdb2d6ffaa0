/*
 * Converts a picked photo's content into a Base64 string and passes it to the event handler as
 * SetBase64Photo. Because it is a suspend function, it must run inside a coroutine.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import android.content.ContentResolver
import android.net.Uri

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent
import com.velvaro.cleanup.utils.getBase64ByUri

suspend fun uploadPickedPhoto(
   contentResolver: ContentResolver,
   eventHandler: (EditUserScreenEvent) -> Unit,
   uri: Uri?
) {
   val base64Photo = getBase64ByUri(contentResolver, uri)
   eventHandler(EditUserScreenEvent.SetBase64Photo(base64Photo))
}
