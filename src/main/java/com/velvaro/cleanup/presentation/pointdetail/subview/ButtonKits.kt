/*
 * Maps a ButtonKitEnum value to one fixed row of point detail action buttons and turns every tap
 * into a PointDetailScreenEvent handed to a single caller-supplied lambda. ButtonKits is the
 * dispatcher; each *View composable builds its own Row of ButtonWithIcon items with the same
 * layout of horizontal scrolling, 20dp side padding and 12dp gaps. The buttons change nothing
 * themselves: each one emits either a plain click event (donate, share, route, cleaned up, open an
 * alert) or SetStatus carrying a target PointStatusEnum, and the receiver decides what happens.
 * The only state held here is each row's remembered scroll position, and colors are read from
 * CFTheme.colors, which the preview supplies by wrapping a kit in CFTheme.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.ButtonKitEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Passes the same eventHandler unchanged to whichever kit is chosen, so every event from every kit
 * reaches the caller through this one lambda. Each branch calls a different composable, so when
 * buttonKitType changes, the old row leaves the composition and the new row starts with a fresh
 * scroll state at offset 0.
 */
@Composable
fun ButtonKits(buttonKitType: ButtonKitEnum, eventHandler: (PointDetailScreenEvent) -> Unit) {
    // Every ButtonKitEnum constant has its own branch. A constant added to the enum shows buttons
    // only once a branch here calls its view. For example, MyNewPointButtonKit leads to
    // MyNewPointButtonKitView, which shows two buttons: donate and delete.
    when (buttonKitType) {
        ButtonKitEnum.MyNewPointButtonKit -> {
            MyNewPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.MyNewApprovedPointButtonKit -> {
            MyNewApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicNewApprovedPointButtonKit -> {
            BasicNewApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicChosenForCleanPointButtonKit -> {
            BasicChosenForCleanPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicCleanedPointButtonKit -> {
            BasicCleanedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicCleanedApprovedPointButtonKit -> {
            BasicCleanedApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedNewPointButtonKit -> {
            TrustedNewPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedNewApprovedPointButtonKit -> {
            TrustedNewApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedChosenForCleanPointButtonKit -> {
            TrustedChosenForCleanPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.DriverChosenForCleanPointButtonKit -> {
            DriverChosenForCleanPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedCleanedPointButtonKit -> {
            TrustedCleanedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedCleanedApprovedPointButtonKit -> {
            TrustedCleanedApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.RejectedPointButtonKit -> {
            RejectedPointButtonKitView(eventHandler)
        }

        // EmptyPointButtonKit emits nothing at all: there is no Row, so no 20dp padding and no
        // height come from this composable. Any space around the empty kit comes only from the
        // caller's layout.
        ButtonKitEnum.EmptyPointButtonKit -> {}

        ButtonKitEnum.AdminsCleanedPointButtonKit -> {
            AdminsCleanedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.AdminsCleanedApprovedPointButtonKit -> {
            AdminsCleanedApprovedPointButtonKitView(eventHandler)
        }
    }
}


/**
 * Two-button kit with donate as the primary-colored first button and delete in grey. There is no
 * share, route or status button.
 */
@Composable
fun MyNewPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {

    // horizontalScroll comes before padding, so the 20dp inset sits inside the scrolled content
    // and scrolls away with the first button instead of staying fixed at the edge. vertical = 0.dp
    // is the same as leaving it out. spacedBy(12.dp) adds gaps only between neighbours: two
    // buttons get one 12dp gap, and five buttons get four gaps, 48dp in total.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {

        // The arguments are positional, in the order iconId, textId, background, tint, onClick
        // that the named calls in the other kits spell out. Reordering them here would change
        // which value fills which role, with no names to show it.
        ButtonWithIcon(
            R.drawable.ic_donate,
            R.string.i18n_point_detail_donate_btn_label,
            CFTheme.colors.primaryButtonColor,
            CFTheme.colors.secondaryTextColor,
            { eventHandler(PointDetailScreenEvent.DonateClick) },
        )

        // Delete emits OpenDeletePointAlert rather than a SetStatus, so this button passes no
        // status. What follows is left entirely to the handler.
        ButtonWithIcon(
            R.drawable.ic_delete,
            R.string.i18n_point_detail_delete_btn_label,
            CFTheme.colors.greyColor,
            CFTheme.colors.primaryTextColor,
            { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) },
        )
    }
}

// Lays out the point detail action buttons in a horizontally scrolling row
// and routes each button click to the event handler.
@Composable
fun MyNewApprovedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // Five-button kit led by the primary-colored cleaned-up button, followed by donate, share,
    // route and delete.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // remember(eventHandler) keeps one lambda instance for this button across recompositions
        // and builds a new one only when a different eventHandler arrives. Each remember call is
        // its own slot, so the five buttons hold five separately cached lambdas. The other kits
        // create new lambdas every time they recompose.
        ButtonWithIcon(
            iconId = R.drawable.ic_bottom_nav_photo,
            textId = R.string.i18n_point_detail_cleaned_up_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.CleanedUpClick) } }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_donate,
            textId = R.string.i18n_point_detail_donate_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.DonateClick) } }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.ShareClick) } }
        )
        // Route is drawn in blueColor with the secondaryTextColor tint that the primary button
        // uses. Every kit that has a route button uses this same pairing.
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.RouteClick) } }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_delete,
            textId = R.string.i18n_point_detail_delete_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) } }
        )
    }
}

// Basic button kit for a newly approved point: lays out the action buttons
// in a horizontally scrolling row.
@Composable
fun BasicNewApprovedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    // Four-button kit with cleaned up, donate, share and route. Compared with
    // MyNewApprovedPointButtonKitView, it has no delete button.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 0.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The trailing lambda fills onClick because onClick is the last parameter of
        // ButtonWithIcon. It behaves the same as writing onClick = { ... }.
        ButtonWithIcon(
            iconId = R.drawable.ic_bottom_nav_photo,
            textId = R.string.i18n_point_detail_cleaned_up_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
        ) {
            eventHandler(PointDetailScreenEvent.CleanedUpClick)
        }
        ButtonWithIcon(
            iconId = R.drawable.ic_donate,
            textId = R.string.i18n_point_detail_donate_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.DonateClick)
        }
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.ShareClick)
        }

        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.RouteClick)
        }
    }
}

// Composables that lay out the action buttons (donate, route, share)
// for the chosen and cleaned point states.
// Each button forwards its tap to the event handler as a point detail event.
@Composable
fun BasicChosenForCleanPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    // These onClick lambdas are not wrapped in remember, so each recomposition builds new ones.
    // Because they capture eventHandler directly, a handler replaced by the caller is used from
    // the next recomposition on. This kit has no cleaned-up button, unlike the chosen-for-clean
    // rows of TrustedChosenForCleanPointButtonKitView and DriverChosenForCleanPointButtonKitView.
    Row(
        modifier =
            Modifier
                .horizontalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ButtonWithIcon(
            iconId = R.drawable.ic_donate,
            textId = R.string.i18n_point_detail_donate_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.DonateClick) },
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.RouteClick) },
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) },
        )
    }
}

/**
 * Donate and share only. BasicCleanedApprovedPointButtonKitView shows the same two buttons with
 * the same colors, so these two enum values produce rows that look and act the same.
 */
@Composable
fun BasicCleanedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .horizontalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ButtonWithIcon(
            iconId = R.drawable.ic_donate,
            textId = R.string.i18n_point_detail_donate_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.DonateClick) },
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) },
        )
    }
}

/**
 * This Row leaves out verticalAlignment. Row's default is Alignment.Top, so the buttons line up
 * exactly as in the rows that set it explicitly.
 */
@Composable
fun BasicCleanedApprovedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {


        ButtonWithIcon(
            iconId = R.drawable.ic_donate,
            textId = R.string.i18n_point_detail_donate_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.DonateClick) }
        )

        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )

    }
}

/**
 * Approve and reject are handled differently: approve sends a status change at once, while reject
 * only asks the handler to open an alert. Share is the third button.
 */
@Composable
fun TrustedNewPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {

        // A tap sends SetStatus(PointStatusEnum.newApproved) straight to the handler, with no
        // confirmation step in this code.
        ButtonWithIcon(
            iconId = R.drawable.ic_people,
            textId = R.string.i18n_point_detail_approve_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved)) }
        )

        // Reject carries no status. The handler receives only OpenRejectPointAlert, and any status
        // change must come from whatever that alert leads to.
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_reject_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.OpenRejectPointAlert) }
        )

        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )

    }
}

// Scrollable row of action buttons for a trusted, newly approved point; each
// button reports its matching point-detail event to the supplied handler.
@Composable
fun TrustedNewApprovedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // With six buttons, this is the widest row in the file. On narrow screens it relies on
    // horizontalScroll to reach share at the end. eventHandler.invoke(x) used below is the same
    // call as eventHandler(x).
    Row(
        modifier = Modifier
            .horizontalScroll(state = rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        ButtonWithIcon(
            iconId = R.drawable.ic_bottom_nav_photo,
            textId = R.string.i18n_point_detail_cleaned_up_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.CleanedUpClick)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.RouteClick)
            }
        )
        // Sends SetStatus(chosenForClean). The remove-from-cleaning button in
        // TrustedChosenForCleanPointButtonKitView sends newApproved, so tapping this and then that
        // returns the point to the status this kit is shown for.
        ButtonWithIcon(
            iconId = R.drawable.ic_people,
            textId = R.string.i18n_point_detail_add_to_cleaning_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.SetStatus(PointStatusEnum.chosenForClean))
            }
        )
        // Sends a status change back to PointStatusEnum.new_, the opposite of the previous button's
        // change.
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_new_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.SetStatus(PointStatusEnum.new_))
            }
        )
        // Delete sits between the revert and share buttons and again only opens the delete alert
        // through OpenDeletePointAlert.
        ButtonWithIcon(
            iconId = R.drawable.ic_delete,
            textId = R.string.i18n_point_detail_delete_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.OpenDeletePointAlert)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.ShareClick)
            }
        )
    }
}

// Scrollable row of action buttons for a clean point; each button forwards its click to the handler.
@Composable
fun TrustedChosenForCleanPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) = Row(
    Modifier
        .horizontalScroll(rememberScrollState())
        .fillMaxWidth()
        .padding(horizontal = 20.dp),
    Arrangement.spacedBy(12.dp),
    Alignment.Top,
) {
    // The function body is the Row call itself, written as an expression body, so the function
    // returns whatever Row returns. Row's arguments above are positional, in the order modifier,
    // horizontalArrangement, verticalAlignment.
    ButtonWithIcon(
        iconId = R.drawable.ic_bottom_nav_photo,
        textId = R.string.i18n_point_detail_cleaned_up_btn_label,
        background = CFTheme.colors.primaryButtonColor,
        tint = CFTheme.colors.secondaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.CleanedUpClick) },
    )
    ButtonWithIcon(
        iconId = R.drawable.ic_route,
        textId = R.string.i18n_point_detail_route_btn_label,
        background = CFTheme.colors.blueColor,
        tint = CFTheme.colors.secondaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.RouteClick) },
    )
    // Sends SetStatus(newApproved), which undoes the chosenForClean status set by the
    // add-to-cleaning button in TrustedNewApprovedPointButtonKitView.
    ButtonWithIcon(
        iconId = R.drawable.ic_people_rejected,
        textId = R.string.i18n_point_detail_remove_from_cleaning_btn_label,
        background = CFTheme.colors.greyColor,
        tint = CFTheme.colors.primaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved)) },
    )
    ButtonWithIcon(
        iconId = R.drawable.ic_delete,
        textId = R.string.i18n_point_detail_delete_btn_label,
        background = CFTheme.colors.greyColor,
        tint = CFTheme.colors.primaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) },
    )
    ButtonWithIcon(
        iconId = R.drawable.ic_share,
        textId = R.string.i18n_point_detail_share_btn_label,
        background = CFTheme.colors.greyColor,
        tint = CFTheme.colors.primaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.ShareClick) },
    )
}

// Horizontally scrolling row of action buttons that forward their clicks to the event handler.
@Composable
fun DriverChosenForCleanPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // rememberScrollState(0) sets the starting offset to 0, which is also the default. Keeping the
    // state and modifier in locals lays out the row the same way as building them inline.
    val scroll = rememberScrollState(0)
    val modifier = Modifier
        .horizontalScroll(scroll)
        .fillMaxWidth()
        .padding(horizontal = 20.dp)

    // Cleaned up, route and share only. Unlike TrustedChosenForCleanPointButtonKitView, this row
    // has no status-changing button and no delete button.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        ButtonWithIcon(
            iconId = R.drawable.ic_bottom_nav_photo,
            textId = R.string.i18n_point_detail_cleaned_up_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.CleanedUpClick) }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.RouteClick) }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )
    }
}

// Lays out the point detail action buttons in a horizontally scrolling row
// and routes each click to the event handler.
@Composable
fun TrustedCleanedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // Approve sends cleanedApproved, revert sends newApproved, and route is the last button. This
    // row has no share or delete button.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ButtonWithIcon(
            iconId = R.drawable.ic_people,
            textId = R.string.i18n_point_detail_approve_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor
        ) {
            // Example: tapping approve sends SetStatus(cleanedApproved).
            // TrustedCleanedApprovedPointButtonKitView's two revert buttons can then move the
            // point to new_ or to newApproved.
            eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.cleanedApproved))
        }

        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved))
        }

        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.RouteClick)
        }
    }
}

// Row of action buttons for a cleaned, approved point; each button routes its event.
@Composable
fun TrustedCleanedApprovedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // The two revert buttons share the ic_people_rejected icon and grey colors. Only their labels
    // and target statuses differ: new_ for the first and newApproved for the second.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Reverting to new_ skips back past newApproved entirely, to the status
        // TrustedNewPointButtonKitView is written for.
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_new_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.new_))
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved))
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.RouteClick)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.ShareClick)
            }
        )
    }
}

// Button kit for a rejected point: a horizontally scrolling row holding the share and route buttons.
@Composable
fun RejectedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // Share comes first, then route. There is no SetStatus button, so this row offers no way to
    // change a rejected point's status.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )

        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor
        ) { eventHandler(PointDetailScreenEvent.RouteClick) }
    }
}


// Admin button row for a point that is cleaned and approved.
@Composable
fun AdminsCleanedApprovedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // The scroll state is kept in a local before the Row is built. This behaves the same as
    // calling rememberScrollState() inline as the other kits do.
    val scrollState = rememberScrollState()

    // None of these five buttons uses primaryButtonColor: the first one is the grey
    // revert-to-cleaned button, and only route is colored.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Sends SetStatus(cleaned). This reverses the cleanedApproved status that the approve
        // button in AdminsCleanedPointButtonKitView sets.
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_cleaned_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.cleaned))
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved))
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.RouteClick)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_delete,
            textId = R.string.i18n_point_detail_delete_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.OpenDeletePointAlert)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.ShareClick)
            }
        )
    }
}

// Admin button row for a cleaned point: approve, revert to needs cleaning, route and delete.
@Composable
fun AdminsCleanedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit){
    // Four buttons: approve, revert, route and delete. Compared with
    // TrustedCleanedPointButtonKitView, this row adds delete, and it has no share button.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Example chain: a cleaned point shown here, when approved, sends
        // SetStatus(cleanedApproved). In AdminsCleanedApprovedPointButtonKitView,
        // revert-to-cleaned then sends SetStatus(cleaned) back.
        ButtonWithIcon(
            iconId = R.drawable.ic_people,
            textId = R.string.i18n_point_detail_approve_btn_label,
            background = CFTheme.colors.primaryButtonColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(
                PointDetailScreenEvent.SetStatus(
                    PointStatusEnum.cleanedApproved
                )
            ) },
        )
        // Sends newApproved, the same target as the needs-cleaning revert in the cleaned-approved
        // kits.
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(
                PointDetailScreenEvent.SetStatus(
                    PointStatusEnum.newApproved
                )
            ) },
        )

        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            background = CFTheme.colors.blueColor,
            tint = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.RouteClick) },
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_delete,
            textId = R.string.i18n_point_detail_delete_btn_label,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) },
        )
    }
}

/**
 * Renders only AdminsCleanedPointButtonKitView inside CFTheme, which supplies the CFTheme.colors
 * the buttons read. The eventHandler = {} lambda drops every event, so taps in the preview do
 * nothing, and no other kit is shown here.
 */
@Preview
@Composable
fun ButtonKits_Preview() {
    CFTheme {
        AdminsCleanedPointButtonKitView(eventHandler = {})
    }
}
