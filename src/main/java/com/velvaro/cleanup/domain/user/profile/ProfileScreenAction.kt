/*
 * One-shot commands that ProfileScreen turns into navigation, sheets, dialogs or outside apps.
 * Only OpenPrivacy carries data: the URL that the screen opens in the browser.
 */
package com.velvaro.cleanup.domain.user.profile

/**
 * Classes, not objects, so the same action sent twice is handled twice.
 */
sealed interface ProfileScreenAction {
    class OpenEditUserScreen : ProfileScreenAction
    class OpenSettings : ProfileScreenAction
    class CloseSettings : ProfileScreenAction
    class OpenPrivacy(val url: String) : ProfileScreenAction
    class OpenSupport : ProfileScreenAction
    class OpenSelectLanguage : ProfileScreenAction
    class OpenDeleteAlert : ProfileScreenAction
    class CloseDeleteAlert : ProfileScreenAction
    class OpenPointDetailScreen : ProfileScreenAction
    class OpenGallery : ProfileScreenAction
    class OpenOnboarding : ProfileScreenAction
}
