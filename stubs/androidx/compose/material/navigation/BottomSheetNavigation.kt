// Stand-in for androidx.compose.material:material-navigation (not served in any version tried):
// a thin layer that hands on to accompanist-navigation-material, which has the same navigator.
@file:OptIn(ExperimentalMaterialNavigationApi::class)

package androidx.compose.material.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.foundation.layout.ColumnScope
import com.google.accompanist.navigation.material.ModalBottomSheetLayout as AccompanistSheetLayout
import com.google.accompanist.navigation.material.bottomSheet as accompanistBottomSheet
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator as accompanistNavigator

typealias BottomSheetNavigator = com.google.accompanist.navigation.material.BottomSheetNavigator

@Composable
fun rememberBottomSheetNavigator(): BottomSheetNavigator = accompanistNavigator()

/**
 * Only the modifier and sheet shape are passed on. The material-navigation version also takes
 * elevation, background, content and scrim colours.
 */
@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    sheetShape: Shape = androidx.compose.material.MaterialTheme.shapes.large,
    content: @Composable () -> Unit,
) = AccompanistSheetLayout(bottomSheetNavigator, modifier, sheetShape = sheetShape, content = content)

fun NavGraphBuilder.bottomSheet(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable ColumnScope.(backstackEntry: NavBackStackEntry) -> Unit,
) = accompanistBottomSheet(route, arguments, deepLinks, content)
