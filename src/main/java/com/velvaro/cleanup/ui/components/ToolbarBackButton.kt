/*
 * A back-arrow icon button for toolbars that forwards taps to onClick and gives accessibility
 * services a localized back-action description.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun ToolbarBackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Because the caller's modifier comes first, any size it already sets constrains the later 50
    // dp size rather than being replaced by it.
    IconButton(
        modifier = modifier
            .then(
                Modifier
                    .size(50.dp)
            ),
        onClick = onClick,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = stringResource(id = R.string.i18n_back_action),
            tint = CFTheme.colors.primaryTextColor,
        )
    }
}

@PreviewLightDark
@Composable
private fun ToolbarBackButton_Preview() {
    CFTheme {
        ToolbarBackButton {

        }
    }
}
