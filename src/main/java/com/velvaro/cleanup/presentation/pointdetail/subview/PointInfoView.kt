/*
 * Renders the scrollable body of a point's detail screen from one view state, stacking an optional
 * map preview with a close button, a status-dependent title and subtitle, a status progress strip,
 * photos, optional payment info and a button kit. Every branch is picked from
 * viewState.statusEnum, latLng, paymentsInfo or buttonKit, so the layout changes only when the
 * caller supplies a new state. User actions leave only through eventHandler, which goes to the
 * close button, PointPhotosView and ButtonKits. Spacer heights depend on which optional sections
 * are present.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.ButtonKitEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.clickableWithHaptic

/**
 * Holds no state of its own apart from the remembered scroll position, so everything shown comes
 * from viewState.
 */
@Composable
fun PointInfoView(
    viewState: PointDetailScreenViewState,
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // rememberScrollState keeps the scroll offset across recompositions, and the column scrolls
    // because the stacked sections can be taller than the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The map and its close button appear only when coordinates exist, so without latLng this
        // view offers no close action.
        if (viewState.latLng != null) {
            Spacer(modifier = Modifier.height(24.dp))
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(226.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The map gets both the point list and the location, with the close button drawn
                // on top of it in the same 226dp box.
                GoogleMapView(points = viewState.points, latLng = viewState.latLng)

                // Modifier order matters here: clip before clickableWithHaptic keeps the touch
                // feedback circular, and padding(8.dp) after size(32.dp) leaves a 16dp area for
                // the icon inside the tinted circle.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 10.dp, end = 10.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickableWithHaptic {
                            // The close button emits OnBackClick rather than a separate close
                            // event.
                            eventHandler(PointDetailScreenEvent.OnBackClick)
                        }
                        .background(CFTheme.colors.primaryBackground)
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Icon close",
                        tint = CFTheme.colors.primaryTextColor
                    )
                }
            }
        }

        // This gives a 40dp top gap when there is no map, and 20dp after the map, which already
        // has 24dp above it.
        Spacer(modifier = Modifier.height(if (viewState.latLng == null) 40.dp else 20.dp))

        // This when has no else branch, so adding a constant to PointStatusEnum stops compilation
        // until a title is chosen for it. Every title is formatted with pointId.
        val title = when (viewState.statusEnum) {
            PointStatusEnum.new_ ->
                stringResource(R.string.i18n_point_detail_new_title, viewState.pointId)
            PointStatusEnum.newApproved ->
                stringResource(R.string.i18n_point_detail_need_cleaning_title, viewState.pointId)
            PointStatusEnum.chosenForClean ->
                stringResource(R.string.i18n_point_detail_line_cleaning_title, viewState.pointId)
            PointStatusEnum.cleaned ->
                stringResource(R.string.i18n_point_detail_cleaned_up_title, viewState.pointId)
            PointStatusEnum.cleanedApproved ->
                stringResource(R.string.i18n_point_detail_has_been_cleaned_title, viewState.pointId)
            PointStatusEnum.unknown ->
                stringResource(R.string.i18n_point_detail_unknown_title, viewState.pointId)
            PointStatusEnum.rejected ->
                stringResource(R.string.i18n_point_detail_reject_title, viewState.pointId)
        }

        // Only rejected points get centred text, and the same alignment is reused for the subtitle
        // so both lines match.
        val textAlignment = when (viewState.statusEnum) {
            PointStatusEnum.rejected -> TextAlign.Center
            else -> TextAlign.Start
        }
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            color = CFTheme.colors.primaryTextColor,
            textAlign = textAlignment,
            style = CFTheme.typography.bold18
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Only cleanedApproved takes an argument. The cleaner's display name is used, or
        // StringConst.Other.defaultDisplayName when either cleaner or its displayName is null.
        // unknown gets an empty string instead of a resource.
        val subtitle = when (viewState.statusEnum) {
            PointStatusEnum.new_ ->
                stringResource(R.string.i18n_point_detail_new_subtitle)
            PointStatusEnum.newApproved ->
                stringResource(R.string.i18n_point_detail_need_cleaning_subtitle)
            PointStatusEnum.chosenForClean ->
                stringResource(R.string.i18n_point_detail_line_cleaning_subtitle)
            PointStatusEnum.cleaned ->
                stringResource(R.string.i18n_point_detail_has_been_cleaned_subtitle)
            PointStatusEnum.cleanedApproved ->
                stringResource(R.string.i18n_point_detail_approved_subtitle, viewState.cleaner?.displayName ?: StringConst.Other.defaultDisplayName)
            PointStatusEnum.unknown -> ""
            PointStatusEnum.rejected -> stringResource(R.string.i18n_point_detail_reject_subtitle)
        }

        Text(
            text = subtitle,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            color = CFTheme.colors.primaryTextColor,
            textAlign = textAlignment,
            style = CFTheme.typography.normal14
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The 70dp progress strip is skipped entirely for unknown, so the unknown branch inside it
        // is never reached from here.
        if (viewState.statusEnum != PointStatusEnum.unknown) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(70.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Each status gets its own progress view, each filling the box and fed the same
                // statusHistoryItems.
                when (viewState.statusEnum) {
                    PointStatusEnum.new_ -> {
                        NewPointProgressView(
                            modifier = Modifier.fillMaxSize(),
                            statusHistoryItems = viewState.statusHistoryItems
                        )
                    }

                    PointStatusEnum.newApproved -> {
                        NeedCleaningProgressView(
                            modifier = Modifier.fillMaxSize(),
                            statusHistoryItems = viewState.statusHistoryItems
                        )
                    }

                    PointStatusEnum.chosenForClean -> {
                        InLineForCleaningProgressView(
                            modifier = Modifier.fillMaxSize(),
                            statusHistoryItems = viewState.statusHistoryItems
                        )
                    }

                    PointStatusEnum.cleaned -> {
                        HasBeenCleanedProgressView(
                            modifier = Modifier.fillMaxSize(),
                            statusHistoryItems = viewState.statusHistoryItems
                        )
                    }

                    PointStatusEnum.cleanedApproved -> {
                        CleanedApprovedProgressView(
                            modifier = Modifier.fillMaxSize(),
                            statusHistoryItems = viewState.statusHistoryItems
                        )
                    }

                    // Only the rejected view is also aligned to the centre of the box.
                    PointStatusEnum.rejected -> {
                        RejectedProgressView(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxSize(),
                            statusHistoryItems = viewState.statusHistoryItems
                        )
                    }

                    PointStatusEnum.unknown -> {

                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Photos are shown for every status and get the full state and handler, so they can emit
        // their own events.
        PointPhotosView(viewState, eventHandler)

        Spacer(modifier = Modifier.height(16.dp))

        // The payments block adds 12dp above and 20dp below. Together with the 16dp spacer before
        // it, that gives 28dp between the photos and the payments.
        if (viewState.paymentsInfo != null) {
            Spacer(modifier = Modifier.height(12.dp))
            PaymentsInfoView(viewState.paymentsInfo)
            Spacer(modifier = Modifier.height(20.dp))
        }

        // When buttons follow but there is no payments block, 16dp more is added, for 32dp between
        // photos and buttons. When payments are shown, their trailing 20dp already provides the
        // gap.
        if (viewState.buttonKit != ButtonKitEnum.EmptyPointButtonKit && viewState.paymentsInfo == null) {
            Spacer(modifier = Modifier.height(16.dp))
        }

        // ButtonKits is called even for EmptyPointButtonKit. Only the trailing 20dp is dropped in
        // that case, so an empty kit leaves no bottom margin.
        ButtonKits(viewState.buttonKit, eventHandler)
        if (viewState. buttonKit != ButtonKitEnum.EmptyPointButtonKit){
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
