/*
 * Shows a modal bottom sheet on the map screen where the user picks a sort order for points and
 * turns point statuses on or off in the filter. The sheet keeps only two pieces of local state,
 * the dropdown's open flag and a copy of the chosen sort type. Every choice is sent straight away
 * as a MapScreenEvent through eventHandler. Checkbox states, per-status counts and the total on
 * the confirm button are read back from MapScreenViewState when it recomposes. FilterPointDialog
 * supplies the sheet frame and reports dismissal, and FilterPointDialogView draws the content
 * without needing a SheetState.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.domain.map.models.map.SortPointEnum
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Whether the sheet is shown at all is decided by the caller, which also owns sheetState. Swiping
 * the sheet away or tapping outside it only sends CloseFilterDialog, the same event as the Cancel
 * and confirm buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterPointDialog(viewState: MapScreenViewState, sheetState: SheetState, eventHandler: (MapScreenEvent) -> Unit) {
  // The default drag handle is replaced by a thin 40 by 2 dp grey bar. The content insets are
  // limited to the navigation bars so the bottom button stays above the system navigation bar.
  ModalBottomSheet(
    onDismissRequest = { eventHandler(MapScreenEvent.CloseFilterDialog) },
    sheetState = sheetState,
    containerColor = CFTheme.colors.primaryBackground,
    contentColor = CFTheme.colors.primaryBackground,
    dragHandle = {
      Box(
        modifier = Modifier
          .padding(top = 8.dp)
          .size(width = 40.dp, height = 2.dp)
          .clip(RoundedCornerShape(15.dp))
          .background(CFTheme.colors.greyColor)
      )
    },
    contentWindowInsets = { WindowInsets.navigationBars }
  ) {
    // Content is passed only the view state and handler, so it reads the same values that the
    // caller used to decide to show the sheet.
    FilterPointDialogView(viewState, eventHandler)
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterPointDialogView(viewState: MapScreenViewState, eventHandler: (MapScreenEvent) -> Unit) {
  Column(modifier = Modifier.fillMaxWidth()) {
    Spacer(modifier = Modifier.height(20.dp))

    // The title has weight(1f), so it takes whatever width is left after the two buttons and
    // centers its text within that space.
    Row(
      modifier = Modifier.padding(horizontal = 6.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Cancel does not undo anything: sort and status changes have already been sent one by one,
      // so closing leaves them applied.
      TextButton(
        onClick = { eventHandler(MapScreenEvent.CloseFilterDialog) },
        colors = ButtonColors(Color.Transparent, CFTheme.colors.darkGreyColor, Color.Transparent, CFTheme.colors.greyColor.copy(alpha = 0.5f)),
        content = {
          Text(
            text = stringResource(R.string.i18n_filter_dialog_cancel_btn_label),
            color = CFTheme.colors.primaryButtonColor,
            style = CFTheme.typography.semiBold16
          )
        }
      )

      Text(
        modifier = Modifier.weight(1f),
        text = stringResource(R.string.i18n_filter_dialog_title),
        color = CFTheme.colors.primaryTextColor,
        style = CFTheme.typography.bold18,
        textAlign = TextAlign.Center
      )

      // The sheet stays open after a reset. The sort label follows the new viewState.sortType
      // because currentSortType is keyed on it.
      TextButton(
        onClick = { eventHandler(MapScreenEvent.ResetFilters) },
        colors = ButtonColors(Color.Transparent, CFTheme.colors.darkGreyColor, Color.Transparent, CFTheme.colors.greyColor.copy(alpha = 0.5f)),
        content = {
          Text(
            text = stringResource(R.string.i18n_filter_dialog_reset_btn_label),
            color = CFTheme.colors.primaryButtonColor,
            style = CFTheme.typography.semiBold16
          )
        }
      )
    }

    Spacer(modifier = Modifier.height(16.dp))

    // uppercase() without arguments uses the default locale rules.
    Text(
      modifier = Modifier.padding(start = 20.dp),
      text = stringResource(R.string.i18n_filter_dialog_sort_by_label).uppercase(),
      color = CFTheme.colors.primaryTextColor,
      style = CFTheme.typography.semiBold12
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Plain remember, so the dropdown's open state is lost on recreation, for example on rotation,
    // and the menu comes back closed.
    var isOpened by remember { mutableStateOf(false) }
    // Keyed on viewState.sortType, so the local copy is rebuilt whenever the state's sort type
    // changes. A pick shows at once even before the state updates. Example: the state holds Newest
    // and the user taps Oldest, so the label shows Oldest right away. If the handler then stores
    // Oldest, the key changes and the copy is rebuilt as Oldest. If the handler ignores the event,
    // the label keeps Oldest until sortType changes.
    var currentSortType by remember(viewState.sortType) { mutableStateOf(viewState.sortType) }

    // onExpandedChange is called when the anchor is tapped, so tapping toggles the menu.
    ExposedDropdownMenuBox(
      expanded = isOpened,
      onExpandedChange = { isOpened = it },
      modifier = Modifier
        .height(40.dp)
        .padding(horizontal = 20.dp)
        .fillMaxWidth()
    ) {
      // PrimaryNotEditable makes the whole rounded box the anchor that opens the menu, with no
      // text input.
      Box(
        modifier = Modifier
          .menuAnchor(type = MenuAnchorType.PrimaryNotEditable)
          .fillMaxWidth()
          .clip(RoundedCornerShape(12.dp))
          .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
          .padding(12.dp),
        contentAlignment = Alignment.TopStart
      ) {
        Text(
          modifier = Modifier.align(Alignment.CenterStart),
          text = when (currentSortType) {
            SortPointEnum.Newest -> stringResource(R.string.i18n_filter_dialog_sort_by_newest_label)
            SortPointEnum.Oldest -> stringResource(R.string.i18n_filter_dialog_sort_by_oldest_label)
            SortPointEnum.Nearest -> stringResource(R.string.i18n_filter_dialog_sort_by_nearest_label)
            SortPointEnum.Distant -> stringResource(R.string.i18n_filter_dialog_sort_by_distant_label)
          },
          color = CFTheme.colors.primaryTextColor,
          style = CFTheme.typography.normal14
        )

        // The right-pointing arrow drawable is rotated 90 degrees so it points down, inside a
        // fixed 19 dp box at the end of the field.
        Box(modifier = Modifier.size(19.dp).align(Alignment.CenterEnd), contentAlignment = Alignment.Center) {
          Icon(
            modifier = Modifier.rotate(90f),
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "Arrow down",
            tint = CFTheme.colors.primaryTextColor
          )
        }
      }
      // screenWidthDp is a whole number of dp for the current configuration.
      val configuration = LocalConfiguration.current
      val screenWidth = configuration.screenWidthDp

      // With matchTextFieldWidth off, the menu width is the screen width minus 40 dp, which
      // matches the 20 dp side padding of the box. For example, a 360 dp screen gives a 320 dp
      // menu.
      ExposedDropdownMenu(
        modifier = Modifier.width((screenWidth - 40).dp),
        expanded = isOpened,
        onDismissRequest = { isOpened = false },
        matchTextFieldWidth = false,
        shape = RoundedCornerShape(12.dp),
        containerColor = CFTheme.colors.primaryBackground
      ) {
        // Each item sets the local sort type first, closes the menu, and then sends SetSortType.
        // The event therefore carries the newly assigned value, not the previous one.
        DropdownMenuItem(
          text = {
            Text(
              text = stringResource(R.string.i18n_filter_dialog_sort_by_newest_label),
              color = CFTheme.colors.primaryTextColor,
              style = CFTheme.typography.semiBold12
            )
          },
          onClick = {
            currentSortType = SortPointEnum.Newest
            isOpened = false
            eventHandler(MapScreenEvent.SetSortType(currentSortType))
          },
          contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
        DropdownMenuItem(
          text = {
            Text(
              text = stringResource(R.string.i18n_filter_dialog_sort_by_oldest_label),
              color = CFTheme.colors.primaryTextColor,
              style = CFTheme.typography.semiBold12
            )
          },
          onClick = {
            currentSortType = SortPointEnum.Oldest
            isOpened = false
            eventHandler(MapScreenEvent.SetSortType(currentSortType))
          },
          contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
        DropdownMenuItem(
          text = {
            Text(
              text = stringResource(R.string.i18n_filter_dialog_sort_by_nearest_label),
              color = CFTheme.colors.primaryTextColor,
              style = CFTheme.typography.semiBold12
            )
          },
          onClick = {
            currentSortType = SortPointEnum.Nearest
            isOpened = false
            eventHandler(MapScreenEvent.SetSortType(currentSortType))
          },
          contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
        DropdownMenuItem(
          text = {
            Text(
              text = stringResource(R.string.i18n_filter_dialog_sort_by_distant_label),
              color = CFTheme.colors.primaryTextColor,
              style = CFTheme.typography.semiBold12
            )
          },
          onClick = {
            currentSortType = SortPointEnum.Distant
            isOpened = false
            eventHandler(MapScreenEvent.SetSortType(currentSortType))
          },
          contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
      }
    }

    Spacer(modifier = Modifier.height(24.dp))

    Text(
      modifier = Modifier.padding(start = 20.dp),
      text = stringResource(R.string.i18n_filter_dialog_statuses_label).uppercase(),
      color = CFTheme.colors.primaryTextColor,
      style = CFTheme.typography.semiBold12
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Each row reads its checked state from appliedStatuses and its count from statusesCounts. Its
    // callback ignores any value it receives and sends the same ApplySearchStatus event for both
    // check and uncheck, so the handler decides whether to add or remove the status.
    Column(modifier = Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      // Five statuses are listed in a fixed order. A status missing from this list cannot be
      // toggled from the sheet.
      FilterStatusCheckboxView(
        isChecked = viewState.appliedStatuses.contains(PointStatusEnum.new_),
        text = stringResource(R.string.i18n_point_detail_status_new_title),
        count = viewState.statusesCounts.new,
        onCheckedChange = { eventHandler(MapScreenEvent.ApplySearchStatus(PointStatusEnum.new_)) }
      )

      FilterStatusCheckboxView(
        isChecked = viewState.appliedStatuses.contains(PointStatusEnum.newApproved),
        text = stringResource(R.string.i18n_point_detail_status_newApproved_title),
        count = viewState.statusesCounts.newApproved,
        onCheckedChange = { eventHandler(MapScreenEvent.ApplySearchStatus(PointStatusEnum.newApproved)) }
      )

      FilterStatusCheckboxView(
        isChecked = viewState.appliedStatuses.contains(PointStatusEnum.chosenForClean),
        text = stringResource(R.string.i18n_point_detail_status_chose_for_clean_title),
        count = viewState.statusesCounts.chosenForClean,
        onCheckedChange = { eventHandler(MapScreenEvent.ApplySearchStatus(PointStatusEnum.chosenForClean)) }
      )

      FilterStatusCheckboxView(
        isChecked = viewState.appliedStatuses.contains(PointStatusEnum.cleaned),
        text = stringResource(R.string.i18n_point_detail_status_cleaned_title),
        count = viewState.statusesCounts.cleaned,
        onCheckedChange = { eventHandler(MapScreenEvent.ApplySearchStatus(PointStatusEnum.cleaned)) }
      )

      FilterStatusCheckboxView(
        isChecked = viewState.appliedStatuses.contains(PointStatusEnum.cleanedApproved),
        text = stringResource(R.string.i18n_point_detail_status_cleanedApproved_title),
        count = viewState.statusesCounts.cleanedApproved,
        onCheckedChange = { eventHandler(MapScreenEvent.ApplySearchStatus(PointStatusEnum.cleanedApproved)) }
      )

      Spacer(modifier = Modifier.height(24.dp))

      // The label is formatted with viewState.points.size. For example, 12 points in state puts 12
      // into the string. The label refreshes after each status or sort event once the state's
      // point list changes. The button only closes the sheet, since the filters are already
      // applied.
      ButtonMain(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.i18n_filter_dialog_confirm_btn_label, viewState.points.size),
        backgroundColor = CFTheme.colors.primaryButtonColor,
        onClick = { eventHandler(MapScreenEvent.CloseFilterDialog) }
      )

      Spacer(modifier = Modifier.height(20.dp))
    }
  }
}

@Preview
@Composable
private fun FilterPointDialogView_Preview() {
  // The preview sets up the theme only and places nothing inside it.
  CFTheme {
  }
}
