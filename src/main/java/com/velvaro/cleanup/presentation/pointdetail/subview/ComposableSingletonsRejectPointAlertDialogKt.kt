package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * The cancel label reuses the profile delete dialog's string, while delete uses its own
 * reject-point string. Both label lambdas take a RowScope receiver, so they can only run where a
 * RowScope is available.
 */
object ComposableSingletonsRejectPointAlertDialogKt {
  /**
   * Label of the dialog's cancel button.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
          Text(
            text=stringResource(R.string.i18n_profile_delete_dialog_cancel_label) ,
            color=CFTheme.colors.primaryTextColor,
            style=CFTheme.typography.semiBold14
          )
      }

  /**
   * Label of the dialog's delete button, drawn in red.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
          Text(
            text=stringResource(R.string.i18n_reject_point_dialog_delete_label) ,
            color=Color.Red,
            style=CFTheme.typography.semiBold14
          )
      }

  /**
   * Dialog with no-op callbacks.
   */
  internal val lambda_3: @Composable () -> Unit = {
          RejectPointAlertDialogView({ } ,
	      { }
	      )
      }

}
