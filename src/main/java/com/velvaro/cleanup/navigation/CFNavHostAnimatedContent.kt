/*
 * Draws a circular photo button that slides up into view while showBottomBar is true and slides
 * back down when it turns false. The class is itself a composable lambda, so it can fill any
 * @Composable () -> Unit slot. A click first clears the flag, which starts the exit slide, and
 * then launches handleBoxClick in the given scope with the nav controller, the bottom sheet state
 * and the current back stack entry.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * If the same showBottomBar state is also given to CFNavHostBottomBar, the click here hides that
 * bar as well.
 */
class CFNavHostAnimatedContent(
    private val showBottomBar: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val scaffoldState: BottomSheetScaffoldState,
    private val backStack: State<NavBackStackEntry?>
) : @Composable () -> Unit {
    /**
     * The 60dp outer circle around the 52dp button leaves a 4dp ring of primaryBackground on each
     * side, and the 64dp offset moves both circles down without changing the space they take in
     * the layout.
     */
    @Composable
    override fun invoke() {
        // The content stays composed while the exit slide plays and leaves composition only after
        // the slide has finished.
        AnimatedVisibility(
            visible = showBottomBar.value,
            enter = slideInVertically(

                initialOffsetY = slideInOffset // slideInVertically: Start off-screen (bottom) and slide in (up) to the current position
            ),
            exit = slideOutVertically(

                targetOffsetY = slideOutOffset // slideOutVertically: End off-screen (bottom) to hide the Box (fullHeight moves it down past the visible screen)
            )

        ) {
            // Outer container Box with a solid fill
            Box(
                modifier = Modifier
                    .offset(y = 64.dp)
                    .size(60.dp) // Outer container size
                    .clip(CircleShape)
                    .background(CFTheme.colors.primaryBackground), // Theme background color
                contentAlignment = Alignment.Center
            ) {
                // Inner circular button Box
                Box(
                    modifier = Modifier
                        .bounceClickable {
                            showBottomBar.value = false // Hides the bar, which slides out via the exit animation
                            // backStack.value is read inside the coroutine, so handleBoxClick gets
                            // the entry that is current when the coroutine runs, not the one seen
                            // at composition.
                            scope.launch {
                                handleBoxClick(navController, scaffoldState.bottomSheetState, backStack.value)
                            }
                        }
                        .size(52.dp) // Inner button size
                        .clip(shape = CircleShape)
                        .background(CFTheme.colors.primaryButtonColor),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_bottom_nav_photo),
                        contentDescription = "Photo icon",
                        tint = Color.White
                    )
                }
            }
        }
    }
}
