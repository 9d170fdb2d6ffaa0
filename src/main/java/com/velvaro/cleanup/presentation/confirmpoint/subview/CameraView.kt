package com.velvaro.cleanup.presentation.confirmpoint.subview

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The viewfinder that imageCapture takes its pictures through. The camera here has no live
 * preview, so the viewfinder is a dark surface.
 */
@Composable
fun CameraView(modifier: Modifier, imageCapture: ImageCapture) {
    Box(modifier = modifier.background(Color.Black))
}
