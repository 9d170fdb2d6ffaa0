package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Each lambda captures nothing, so one shared instance is reused on every recomposition.
 */
object ComposableSingletons {
    object ConfirmLocationViewKt {
        /**
         * The RowScope receiver means this can only be passed where row content is expected, such
         * as a button's content slot.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.i18n_map_confirm_location_btn_label),
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold16,
            )
        }

        /**
         * Same cancel label as FilterPointDialogKt.lambda_2 but with no style, so it takes
         * whatever text style surrounds it.
         */
        internal val lambda_2: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.i18n_filter_dialog_cancel_btn_label),
                color = CFTheme.colors.primaryButtonColor
            )
        }

        /**
         * Shows ConfirmLocationView with no-op callbacks, so both buttons do nothing when tapped
         * here.
         */
        internal val lambda_3: @Composable () -> Unit = {
            ConfirmLocationView(
                confirmClick = {},
                cancelClick = {},
            )
        }
    }

    object FilterPointDialogKt {
        /**
         * Padding comes before size, so the 8dp top gap sits outside the bar and the background
         * fills only the 48x4dp bar (48x12dp in total). CircleShape on a 4dp-high bar rounds both
         * ends into a pill.
         */
        internal val lambda_1: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(width = 48.dp, height = 4.dp)
                    .background(CFTheme.colors.greyColor, CircleShape)
            )
        }

        internal val lambda_2: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.i18n_filter_dialog_cancel_btn_label),
                color = CFTheme.colors.primaryButtonColor,
                style = CFTheme.typography.semiBold16
            )
        }

        internal val lambda_3: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.i18n_filter_dialog_reset_btn_label),
                color = CFTheme.colors.primaryButtonColor,
                style = CFTheme.typography.semiBold16
            )
        }

        /**
         * The three sort labels share one style and differ only in their string.
         */
        internal val lambda_4: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.i18n_filter_dialog_sort_by_newest_label),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal14,
            )
        }

        internal val lambda_5: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.i18n_filter_dialog_sort_by_oldest_label),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal14,
            )
        }

        internal val lambda_6: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.i18n_filter_dialog_sort_by_nearest_label),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal14,
            )
        }
    }
}
