package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

// Shared lambda instances for the delete dialog buttons and its preview.
object `ComposableSingletons$DeleteUserAlertDialogKt` {
    /**
     * Delete label for the confirm button. Color.Red is fixed rather than taken from CFTheme, so
     * it stays red under every theme. The RowScope receiver is unused.
     */
    @JvmField
    val lambda_1 = composableLambdaInstance(
        tracked = false,
        key = -1440018371,
    ) @Composable { _: RowScope ->
        Text(
            text = stringResource(id = R.string.i18n_profile_delete_dialog_delete_label),
            color = Color.Red,
            style = CFTheme.typography.semiBold14,
        )
    }

    /**
     * Cancel label follows the theme's primary text color. It reads no changing state, so tracked
     * = false.
     */
    @JvmField
    val lambda_2 = composableLambdaInstance(
        tracked = false,
        key = -1467838156,
    ) @Composable { _: RowScope ->
        Text(
            text = stringResource(id = R.string.i18n_profile_delete_dialog_cancel_label),
            color = CFTheme.colors.primaryTextColor,
            style = CFTheme.typography.semiBold14,
        )
    }

    @JvmField
    val lambda_3 = composableLambdaInstance(
        tracked = false,
        key = 1826430782,
    ) @Composable {
        DeleteUserAlertDialogView(
            onConfirm = {},
            onDismiss = {},
        )
    }
}
