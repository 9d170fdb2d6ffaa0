/*
 * Fills the save button's Row with either a progress spinner or the save text, chosen by
 * isButtonLoading in the view state.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun RowScope.SaveButtonLabel(viewState: EditUserScreenViewState) {
   if (viewState.isButtonLoading) {
      // The spinner is 20 dp with a 2 dp white stroke, so it fits on the button in place of the
      // text.
      CircularProgressIndicator(
         modifier = Modifier.size(20.dp),
         color = Color.White,
         strokeWidth = 2.dp
      )
      // Returning early keeps the text from being drawn next to the spinner.
      return
   }
   Text(
      text = stringResource(R.string.i18n_edit_user_save_btn_label),
      style = CFTheme.typography.semiBold16,
      color = CFTheme.colors.secondaryTextColor,
   )
}
