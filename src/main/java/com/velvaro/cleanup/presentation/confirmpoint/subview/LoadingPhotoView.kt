/*
 * Shows a full-screen loading state with a small spinner centred above a title and a subtitle. The
 * text and spinner use the theme's secondary text colour, drawn over a background filled with the
 * theme's primary text colour. The preview renders the composable inside CFTheme.
 */
package com.velvaro.cleanup.presentation.confirmpoint.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun LoadingPhotoView() {
    // fillMaxSize with centred arrangement and alignment puts the whole group in the middle of
    // whatever space the parent gives.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.primaryTextColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = CFTheme.colors.secondaryTextColor, strokeWidth = 2.dp)
        // The 24dp gap sets the spinner apart from the text, while the 2dp gap before the subtitle
        // keeps title and subtitle together as one block.
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.i18n_confirm_point_loading_title),
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.semiBold14
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(id = R.string.i18n_confirm_point_loading_subtitle),
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.normal12
        )
    }
}

@Composable
@Preview
private fun LoadingPhotoView_Preview() {
    // CFTheme supplies the colours and typography that the view reads, so the preview matches the
    // app's styling.
    CFTheme {
        LoadingPhotoView()
    }
}
