/*
 * Draws small round status markers for the map, each a disc in the theme's primary background
 * color with a smaller disc in a status color centered on it. Every marker takes the outer
 * diameter in dp and draws the inner disc 4dp smaller, so a ring 2dp wide shows on each side
 * whatever the size. The last marker adds a check icon over its fill. A preview shows every marker
 * beside a text label, wrapped in CFTheme, which supplies the CFTheme.colors values the markers
 * read.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Marker with a yellowColor fill. ChosenForCleanDot and CleanedDot below draw exactly the same
 * yellow marker, so all three look alike on screen.
 */
@Composable
fun NewDot(size: Int = 20) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(CFTheme.colors.primaryBackground, CircleShape),
        contentAlignment = Alignment.Center) {
        // The inner disc is 4dp smaller than the outer one and centered by contentAlignment, so
        // with the default size of 20 it is 16dp and leaves a 2dp ring on each side. At size 4 it
        // is 0dp and only the outer disc shows.
        Box(
            modifier = Modifier
                .size((size - 4).dp)
                .background(CFTheme.colors.yellowColor, CircleShape))
    }
}

/**
 * Same ring layout as NewDot, with a redColor fill.
 */
@Composable
fun NewApprovedDot(size: Int = 20) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(CFTheme.colors.primaryBackground, CircleShape),
        contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size((size - 4).dp)
                .background(CFTheme.colors.redColor, CircleShape))
    }
}

@Composable
fun ChosenForCleanDot(size: Int = 20) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(CFTheme.colors.primaryBackground, CircleShape),
        contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size((size - 4).dp)
                .background(CFTheme.colors.yellowColor, CircleShape))
    }
}

@Composable
fun CleanedDot(size: Int = 20) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(CFTheme.colors.primaryBackground, CircleShape),
        contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size((size - 4).dp)
                .background(CFTheme.colors.yellowColor, CircleShape))
    }
}

/**
 * Same ring layout, with a greyColor fill.
 */
@Composable
fun RejectedDot(size: Int = 20) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(CFTheme.colors.primaryBackground, CircleShape),
        contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size((size - 4).dp)
                .background(CFTheme.colors.greyColor, CircleShape))
    }
}

/**
 * The size parameter is the outer diameter, padding is the inset of the box that holds the check
 * icon, and checkIconSize is the size asked for the icon.
 */
@Composable
fun CleanedApprovedDot(size: Int = 20, padding: Int = 6, checkIconSize : Int = 14) {
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(CFTheme.colors.primaryBackground, CircleShape),
        contentAlignment = Alignment.Center) {
        // The three children of the outer Box are stacked in order and each is centered, so the
        // check icon is drawn over this primaryButtonColor fill.
        Box(
            modifier = Modifier
                .size((size - 4).dp)
                .background(CFTheme.colors.primaryButtonColor, CircleShape))

        // Check mark drawn on top of the filled dot
        Box(
            modifier = Modifier
                .size(size.dp)
                .padding(padding.dp),
            contentAlignment = Alignment.Center) {
        // The padded box leaves a content area of size minus twice the padding for the icon, which
        // is 8dp with the defaults (20 - 2 × 6). The icon is tinted with primaryBackground, the
        // same color as the outer ring.
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = "CleanedApprovedDot",
            modifier = Modifier.size(checkIconSize.dp),
            tint = CFTheme.colors.primaryBackground
        )}
    }
}

/**
 * PreviewFontScale renders the preview at several font scales and Preview adds one more at the
 * default, to show how the labels scale next to the fixed-size dots.
 */
@PreviewFontScale
@Preview
@Composable
fun Dots_Preview() {
    CFTheme {
        Column(modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Padding on a Spacer applies to both sides, so this spacer takes 8dp and the 8dp
                // one after the dot takes 16dp.
                Spacer(Modifier.padding(4.dp))
                NewDot()
                Spacer(Modifier.padding(8.dp))
                Text("New Report Added!")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(4.dp))
                NewApprovedDot()
                Spacer(Modifier.padding(8.dp))
                Text("New Report Approved!")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(4.dp))
                ChosenForCleanDot()
                Spacer(Modifier.padding(8.dp))
                Text("Report was Chosen to be Cleaned!")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(4.dp))
                CleanedDot()
                Spacer(Modifier.padding(8.dp))
                Text("Report was Cleaned!")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(4.dp))
                RejectedDot()
                Spacer(Modifier.padding(8.dp))
                Text("Report was Rejected!")
            }
            // This row shows the marker with the check icon. Its label reads the same as the
            // CleanedDot row above it.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(4.dp))
                CleanedApprovedDot()
                Spacer(Modifier.padding(8.dp))
                Text("Report was Cleaned!")
            }

        }
    }
}
