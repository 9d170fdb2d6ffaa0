/*
 * Renders the profile-creation form as a stateless Compose screen: it draws from
 * CreateUserScreenViewState and reports user actions by calling eventHandler with a
 * CreateUserScreenEvent. A photo picked from the gallery is kept locally in photoUri for display,
 * while its Base64 encoding is produced in a coroutine and sent to the view model afterwards. The
 * display name and company fields show local copies that are rebuilt whenever the matching
 * view-state value changes, so typed text appears only once the view model sends the new value
 * back. The email row is read-only, and the save button is locked while viewState.isLoading is
 * true.
 */
package com.velvaro.cleanup.presentation.createuser.screen

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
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
import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenEvent
import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenViewState
import com.velvaro.cleanup.ui.components.AvatarCarousel
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.ui.components.UserAvatarView
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.getBase64ByUri
import kotlinx.coroutines.launch

/**
 * Holds no business state of its own beyond the picked photo Uri; everything else comes from
 * viewState, and changes go out only through eventHandler.
 */
@Composable
fun CreateUserView(
    viewState: CreateUserScreenViewState,
    eventHandler: (CreateUserScreenEvent) -> Unit
) {
    // The dialog receives viewState.alertError directly, and dismissing it sends ClearAlertError
    // so the view model can reset the error in the next state.
    ErrorDialog(
        e = viewState.alertError,
        onDismiss = { eventHandler(CreateUserScreenEvent.ClearAlertError) }
    )

    val context = LocalContext.current
    // Captured during composition so the coroutine below can still read the picked image after the
    // picker returns.
    val contentResolver = context.contentResolver

    // Plain remember keeps the Uri across recompositions but not across recreation of the
    // activity, and the view model is told only the Base64 value, not this Uri.
    var photoUri: Uri? by remember { mutableStateOf(null) }
    // The scope belongs to this composition, so an encoding job still running when the screen
    // leaves composition is cancelled and its SetBase64Photo event is never sent.
    val coroutineScope = rememberCoroutineScope()

    // Keeps the picked image and sends it to the view model encoded as Base64
    val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { uri ->
                photoUri = uri

                coroutineScope.launch {
                    // A cancelled picker yields a null uri; by this point photoUri has already
                    // been set to that null, and getBase64ByUri receives it unchanged.
                    val base64Photo = getBase64ByUri(contentResolver, uri)
                    // Sent only after the encoding finishes, so the Base64 value can reach the
                    // view model after the avatar has already switched to the new Uri.
                    eventHandler(CreateUserScreenEvent.SetBase64Photo(base64Photo))
                }
            },
        )

    // Keyed on viewState.displayName: onValueChange only emits SetDisplayName, and the field
    // changes when the view model returns a new displayName. For example, typing "A" sends
    // SetDisplayName("A"), the state comes back with "A", the key changes, and the state is
    // rebuilt holding "A".
    var displayNameState by remember(viewState.displayName) { mutableStateOf(viewState.displayName) }
    // Works like the display name above: edits reach the field only through SetCompany and a new
    // viewState.company.
    var companyState by remember(viewState.company) { mutableStateOf(viewState.company) }

    // imePadding shrinks the area above the keyboard and verticalScroll lets the fields be
    // scrolled into view there.
    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(96.dp))

        // Decides between the user's own photo, shown from the remote url or the locally picked
        // Uri, and a carousel of the default avatars.
        if (viewState.isUserHasOwnPhoto) {
            UserAvatarView(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                url = viewState.photoUrl,
                uri = photoUri
            )
        } else {
            // Each carousel page is a third of the screen width, so on a 360dp wide screen
            // pageSize is 120dp.
            val screenWidth: Float = LocalConfiguration.current.screenWidthDp.toFloat()

            // Each carousel change is forwarded as SelectAvatar with the value the carousel
            // reports.
            AvatarCarousel(
                modifier = Modifier.fillMaxWidth(),
                pageSize = (screenWidth / 3f).dp,
                urls = viewState.defaultsAvatars,
                onChange = { eventHandler(CreateUserScreenEvent.SelectAvatar(it)) }
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The same button either removes the picked photo or opens the picker, depending only on
        // the local photoUri.
        TextButton(
            onClick = {
                if (photoUri != null) {
                    // Clearing the local Uri first switches the label back to the select text on
                    // the next recomposition, and DeletePhoto then informs the view model.
                    photoUri = null
                    eventHandler(CreateUserScreenEvent.DeletePhoto)
                } else {
                    // ImageOnly limits the system picker to images; its result arrives in the
                    // onResult callback of galleryLauncher.
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            },
            colors = ButtonColors(
                containerColor = Color.Transparent,
                contentColor = CFTheme.colors.darkGreyColor,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f),
            ),
        ) {
            // The label follows photoUri rather than viewState, so a photo known only through
            // viewState.photoUrl still shows the select label.
            val buttonLabel =
                if (photoUri != null) stringResource(R.string.i18n_create_user_delete_photo_btn_label)
                else stringResource(R.string.i18n_create_user_select_photo_btn_label)

            Text(
                text = buttonLabel,
                textAlign = TextAlign.Center,
                color = CFTheme.colors.primaryButtonColor,
                style = CFTheme.typography.semiBold14
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
        // Padding is applied before clip and background, so the rounded grey card is inset 20dp
        // from each screen edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 120.dp)
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(CFTheme.colors.greyColor.copy(alpha = 0.5f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .defaultMinSize(minHeight = 40.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(id = R.string.i18n_create_user_display_name_hint).uppercase(),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = CFTheme.colors.darkGreyColor,
                    style = CFTheme.typography.semiBold14
                )

                // The 100dp start padding places the input to the right of the label inside the
                // same Box; both are aligned CenterStart, so a label wider than 100dp would run
                // under the input.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 100.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // singleLine keeps the field on one line, and Sentences capitalization is only
                    // a hint passed to the soft keyboard.
                    BasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = 8.dp
                            ),
                        value = displayNameState,
                        onValueChange = { eventHandler(CreateUserScreenEvent.SetDisplayName(it)) },
                        textStyle = CFTheme.typography.semiBold14.copy(textAlign = TextAlign.Start),
                        cursorBrush = SolidColor(
                            value = CFTheme.colors.primaryButtonColor.copy(alpha = 0.8f)
                        ),
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                        singleLine = true,
                    )
                }
            }

            HorizontalDivider(color = CFTheme.colors.greyColor)

            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .defaultMinSize(minHeight = 40.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(R.string.i18n_create_user_display_company_hint).uppercase(),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = CFTheme.colors.darkGreyColor,
                    style = CFTheme.typography.semiBold14
                )

                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 100.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Mirrors the display-name field, but reads companyState and emits SetCompany.
                    BasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = 8.dp
                            ),
                        value = companyState,
                        onValueChange = { eventHandler(CreateUserScreenEvent.SetCompany(it)) },
                        textStyle = CFTheme.typography.semiBold14.copy(textAlign = TextAlign.Start),
                        cursorBrush = SolidColor(
                            value = CFTheme.colors.primaryButtonColor.copy(alpha = 0.8f)
                        ),
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                        singleLine = true
                    )
                }
            }

            HorizontalDivider(color = CFTheme.colors.greyColor)

            // Email is shown but cannot be edited here: it is a plain Text with a lock icon and no
            // event is sent for it.
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(R.string.i18n_create_user_display_email_hint).uppercase(),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = CFTheme.colors.darkGreyColor,
                    style = CFTheme.typography.semiBold14
                )

                // One line with an ellipsis truncates a long email instead of letting it grow the
                // fixed 40dp row.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(
                            start = 100.dp
                        ),
                    text = viewState.email,
                    color = CFTheme.colors.darkGreyColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CFTheme.typography.semiBold14
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_lock),
                    contentDescription = "Icon lock",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    tint = CFTheme.colors.darkGreyColor,
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Spacer(modifier = Modifier.weight(1f))

        Spacer(modifier = Modifier.height(16.dp))

        // The button is disabled for as long as viewState.isLoading is true, so only the tap that
        // starts a save sends SaveUser until loading ends.
        ButtonMain(
            text = stringResource(R.string.i18n_create_user_save_btn_label),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            isLoading = viewState.isLoading,
            isEnable = !viewState.isLoading,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            onClick = { eventHandler(CreateUserScreenEvent.SaveUser) },
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Preview
@Composable
private fun CreateUserView_Preview() {
    CFTheme {

    }
}
