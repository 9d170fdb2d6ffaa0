/*
 * Renders a Compose screen for editing a user profile from an EditUserScreenViewState and reports
 * every user action to the caller as an EditUserScreenEvent. The view holds no profile data of its
 * own: the display name and company fields show values from viewState, and each keystroke is sent
 * back as an event. The only local state is photoUri, the image picked from the gallery. The
 * screen stacks a loading spinner, the scrollable form and a toolbar inside one Box, and the
 * toolbar is drawn last so it stays on top of the form.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenViewState
import com.velvaro.cleanup.ui.components.AvatarCarousel
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.ui.components.ToolbarBackButton
import com.velvaro.cleanup.ui.components.UserAvatarView
import com.velvaro.cleanup.ui.theme.CFTheme
import kotlinx.coroutines.launch

@Composable
fun EditUserView(
    viewState: EditUserScreenViewState,
    eventHandler: (EditUserScreenEvent) -> Unit
) {

    // The dialog receives viewState.alertError on every recomposition, and dismissing it is
    // reported as ClearAlertError.
    ErrorDialog(e = viewState.alertError, onDismiss = { eventHandler(EditUserScreenEvent.ClearAlertError) })

    val context = LocalContext.current
    val contentResolver = context.contentResolver
    // Held with remember, so it survives recomposition but is not saved into instance state. It
    // returns to null when the activity is recreated or this composable leaves the composition.
    var photoUri by remember { mutableStateOf<Uri?>(null) }

    // This scope is tied to the composition, so an upload launched from it is cancelled when
    // EditUserView leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // Remembers the picked image and hands it over asynchronously
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = {
            photoUri = it

            coroutineScope.launch {
                // photoUri is assigned before this launch, so the avatar can show the local image
                // before the upload work runs. If the picker is cancelled, the result is null:
                // photoUri is reset to null and the same null uri is passed here.
                uploadPickedPhoto(
                    contentResolver = contentResolver,
                    eventHandler = eventHandler,
                    uri = it
                )
            }
        }
    )

    // Box children are drawn in order, so the spinner, the form and then the toolbar layer on top
    // of one another.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
            .background(color = CFTheme.colors.primaryBackground),
        contentAlignment = Alignment.TopStart
    ) {

        // The spinner is centred over the whole screen and shown only while isLoading is true.
        if (viewState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = CFTheme.colors.primaryButtonColor
            )
        }

        // The form fades out while loading and fades back in afterwards. During the fade the
        // spinner and the form can briefly be visible together.
        AnimatedVisibility(
            visible = viewState.isLoading.not(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {

            // imePadding comes before verticalScroll, so the keyboard shrinks the scrollable area
            // and the lower fields can be scrolled into view above it.
            Column(
                modifier = Modifier
                    .imePadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // This 146dp gap keeps the avatar clear of the 50dp toolbar that overlays the top
                // of the form.
                Spacer(Modifier.height(146.dp))

                // A user with their own photo sees a single avatar. Otherwise they choose from the
                // default avatars in viewState.defaultsAvatars.
                if (viewState.isUserHasOwnPhoto) {

                    // Both the remote photoUrl and the local photoUri are passed, so the avatar
                    // can reflect a fresh pick before photoUrl changes.
                    UserAvatarView(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        url = viewState.photoUrl,
                        uri = photoUri
                    )

                } else {

                    // The page size is one third of the screen width. For example, a 360dp-wide
                    // screen gives 360 / 3 = 120dp pages.
                    val carouselHeight = LocalConfiguration.current.screenWidthDp.dp / 3.0f

                    // Each value the carousel reports through onChange is forwarded as
                    // SelectAvatar.
                    AvatarCarousel(
                        modifier = Modifier.fillMaxWidth(),
                        pageSize = carouselHeight,
                        urls = viewState.defaultsAvatars,
                        onChange = { eventHandler(EditUserScreenEvent.SelectAvatar(it)) }
                    )

                }

                Spacer(Modifier.height(16.dp))

                // This button toggles between two actions. With no local pick it opens an
                // image-only picker. With a local pick it clears photoUri and sends DeletePhoto.
                // A photo that only exists as photoUrl leaves photoUri null, so the button picks
                // rather than removes.
                TextButton(
                    onClick = {
                        if (photoUri == null) {
                            // The ImageOnly request limits the system picker to images, so videos
                            // cannot be chosen.
                            galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        } else {
                            photoUri = null
                            // photoUri is cleared before DeletePhoto is sent, so the button label
                            // and avatar switch back without waiting for viewState.
                            eventHandler(EditUserScreenEvent.DeletePhoto)
                        }
                    },
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    )
                ) {

                    // The label gets only the local pick. A photo known only through photoUrl
                    // gives it a null localUri.
                    ChangePhotoLabel(localUri = photoUri)

                }

                Spacer(Modifier.height(32.dp))

                // Padding is applied before clip and background, so the rounded grey card is inset
                // 20dp from each screen edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 120.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(color = CFTheme.colors.greyColor.copy(alpha = 0.5f)),
                    horizontalAlignment = Alignment.Start
                ) {

                    Box(
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .defaultMinSize(minHeight = 40.dp)
                            .fillMaxWidth()
                    ) {

                        // Each row overlays its label and its value in one Box. A 100dp start
                        // padding on the value gives all three rows the same label column, so the
                        // values line up.
                        Text(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = stringResource(R.string.i18n_edit_user_display_name_hint).uppercase(),
                            color = CFTheme.colors.darkGreyColor,
                            style = CFTheme.typography.semiBold14
                        )

                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 100.dp)
                                .height(40.dp)
                                .fillMaxWidth()
                                .background(color = Color.Transparent),
                            contentAlignment = Alignment.CenterStart
                        ) {

                            // This is a controlled field. What it shows comes only from
                            // viewState.displayName, so a typed character appears only after the
                            // handler applies SetDisplayName and a new viewState arrives.
                            // singleLine keeps the Enter key from adding new lines.
                            BasicTextField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp),
                                value = viewState.displayName,
                                onValueChange = { eventHandler(EditUserScreenEvent.SetDisplayName(it)) },
                                textStyle = CFTheme.typography.semiBold14.copy(textAlign = TextAlign.Start),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                                singleLine = true,
                                cursorBrush = SolidColor(CFTheme.colors.primaryButtonColor.copy(alpha = 0.8f))
                            )

                        }

                    }

                    HorizontalDivider(color = CFTheme.colors.greyColor)

                    Box(
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .defaultMinSize(minHeight = 40.dp)
                            .fillMaxWidth()
                    ) {

                        Text(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = stringResource(R.string.i18n_edit_user_display_company_hint).uppercase(),
                            color = CFTheme.colors.darkGreyColor,
                            style = CFTheme.typography.semiBold14
                        )

                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 100.dp)
                                .height(40.dp)
                                .fillMaxWidth()
                                .background(color = Color.Transparent),
                            contentAlignment = Alignment.CenterStart
                        ) {

                            // This field works like the display name field: its value comes from
                            // viewState.company and each edit is sent as SetCompany.
                            BasicTextField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp),
                                value = viewState.company,
                                onValueChange = { eventHandler(EditUserScreenEvent.SetCompany(it)) },
                                textStyle = CFTheme.typography.semiBold14.copy(textAlign = TextAlign.Start),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                                singleLine = true,
                                cursorBrush = SolidColor(CFTheme.colors.primaryButtonColor.copy(alpha = 0.8f))
                            )

                        }

                    }

                    HorizontalDivider(color = CFTheme.colors.greyColor)

                    // The email row is display-only: it has no input field and sends no event.
                    // This row uses a fixed 40dp height, while the editable rows use a 40dp
                    // minimum.
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                    ) {

                        Text(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = stringResource(R.string.i18n_edit_user_display_email_hint).uppercase(),
                            color = CFTheme.colors.darkGreyColor,
                            style = CFTheme.typography.semiBold14
                        )

                        // Long addresses are cut to one line with an ellipsis so they stay inside
                        // the row.
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 100.dp),
                            text = viewState.email,
                            color = CFTheme.colors.darkGreyColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = CFTheme.typography.semiBold14
                        )

                        // The lock icon sits at the row's end, marking the email as not editable
                        // here.
                        Icon(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            painter = painterResource(id = R.drawable.ic_lock),
                            contentDescription = "Icon lock",
                            tint = CFTheme.colors.darkGreyColor
                        )

                    }

                }

                Spacer(modifier = Modifier.height(8.dp))

                Spacer(modifier = Modifier.weight(1.0f))

                Spacer(modifier = Modifier.height(16.dp))

                // Whether the button can be pressed comes entirely from
                // viewState.isSaveButtonEnabled. A press sends SaveUser and carries no field
                // values, so the handler must already hold the current name and company.
                Button(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .height(40.dp)
                        .fillMaxWidth(),
                    onClick = { eventHandler(EditUserScreenEvent.SaveUser) },
                    enabled = viewState.isSaveButtonEnabled,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonColors(
                        containerColor = CFTheme.colors.primaryButtonColor,
                        contentColor = CFTheme.colors.primaryButtonColor,
                        disabledContainerColor = CFTheme.colors.primaryButtonColor.copy(alpha = 0.5f),
                        disabledContentColor = CFTheme.colors.primaryButtonColor
                    )
                ) {

                    // The label receives the whole viewState, so its content can depend on any
                    // part of the state.
                    SaveButtonLabel(viewState)

                }

                Spacer(modifier = Modifier.height(32.dp))

            }

        }

        // The toolbar is composed after the form, so the form scrolls beneath it rather than over
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {

            // Back is reported as OnBackClick, and the handler decides what leaving the screen
            // does.
            ToolbarBackButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = { eventHandler(EditUserScreenEvent.OnBackClick) }
            )

            // The title is centred across the full 50dp bar, independent of the back button at the
            // start.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.i18n_edit_user_toolbar_title),
                color = CFTheme.colors.primaryTextColor.copy(alpha = 0.5f),
                style = CFTheme.typography.semiBold16
            )

        }


    }

}


// -------------------------------------------------------------------------------------------
//             ::::::::: Preview :::::::::
// -------------------------------------------------------------------------------------------

@Preview
@Composable
private fun EditUserView_Preview() {
    // CFTheme is needed because the view reads CFTheme.colors and CFTheme.typography. The no-op
    // handler means taps and typing in the preview change nothing. Fields not set here keep the
    // defaults of EditUserScreenViewState.
    CFTheme {
        EditUserView(
            viewState = EditUserScreenViewState(
                displayName = "Jane Doe",
                company = "Example Company",
                email = "jane.doe@mail.example",
                photoUrl = "https://images.example/avatar.jpg",
                isLoading = false,
                isSaveButtonEnabled = true
            ),
            eventHandler = {}
        )
    }
}
