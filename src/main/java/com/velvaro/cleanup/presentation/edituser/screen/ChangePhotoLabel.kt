/*
 * Renders the centered text of the photo button inside a Row, worded by whether a locally picked
 * photo exists.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun RowScope.ChangePhotoLabel(localUri: Uri?) {
   // A non-null uri means a photo is already shown, so the label offers deleting it, while null
   // offers choosing one; this matches the branch PhotoButtonClick takes.
   val buttonLabel = if (localUri != null) {
      stringResource(R.string.i18n_create_user_delete_photo_btn_label)
   } else {
      stringResource(R.string.i18n_edit_user_select_photo_btn_label)
   }

   Text(
      text = buttonLabel,
      style = CFTheme.typography.semiBold14,
      color = CFTheme.colors.primaryButtonColor,
      textAlign = TextAlign.Center
   )
}
