/*
 * Holds the app's fixed strings and values, grouped by concern into nested objects so call sites
 * read as StringConst.Group.name. Every entry except skipAuthKey is a compile-time constant.
 * skipAuthKey is a DataStore preferences key created when Keys is first used.
 */
package com.velvaro.cleanup.utils

import androidx.datastore.preferences.core.booleanPreferencesKey

object StringConst {

    object RemoteConfig {
        const val isGooglePayButtonEnableKey = "isGooglePayButtonEnable"
    }

    object Other {
        const val defaultDisplayName = "Friend of CFC"
        const val guestUser = "guest-user"
        const val merchantDisplayName = "Green Streets Society"
        const val tmpPhotoName = "photo_point.jpg"
        const val CYPRUS_COUNTRY_CODE = "CY"
        const val platformType = "android"
        /**
         * calculateDistanceBetweenPoints multiplies by this radius, so its results are in meters.
         */
        const val EARTH_R = 6371000
    }

    object DatePatterns {
        /**
         * Abbreviated month name followed by a two-digit day of month.
         */
        const val MMdd = "MMM dd"
    }

    object Urls {
        const val donateUrl = "https://greenstreets.example/getinvolved#donate?utm_from=cfc-app"
        const val cfcWebUrl = "https://greenstreets.example"
        const val baseAvatarUrl =
            "https://project-assets.example/storage/v1/object/public/assets/avatars/default-avatar-"
        /**
         * Ends with domain=, so the group name is appended to build the app link.
         */
        const val telegramBotSuffix = "tg://resolve?domain="
        const val telegramBotGroupName = "sample_helpdesk"
        /**
         * Interpolated at compile time, so it always matches telegramBotGroupName.
         */
        const val telegramBotWebUrl = "https://t.me/$telegramBotGroupName"
        const val privacyUrl =
            "https://docs.google.com/document/d/e/PRIVACY_DOCUMENT_ID/pub"
        const val termOfUseUrl =
            "https://docs.google.com/document/d/e/TERMS_DOCUMENT_ID/pub"
        /**
         * These links end in client_reference_id=, so callers append an identifier directly.
         */
        const val stripeMonthly25Url = "https://buy.stripe.com/PAYMENT_LINK_25?client_reference_id="
        const val stripeMonthly50Url = "https://buy.stripe.com/PAYMENT_LINK_50?client_reference_id="
        const val stripeMonthly100Url = "https://buy.stripe.com/PAYMENT_LINK_100?client_reference_id="
        /**
         * Ends with pointId=, so a point id is appended to form the shared link.
         */
        const val sharePointUrl = "https://points-share.example/map/?pointId="
    }

    object Keys {
        /**
         * A typed Boolean key for DataStore Preferences, unlike the plain string keys below.
         */
        val skipAuthKey = booleanPreferencesKey("skipAuthKey")
        const val closeButtonVisible = "closeButtonVisible"
        const val needUpdateKey = "needUpdateKey"
    }

    object Push {
        const val KEY_ACTION_MESSAGE = "gcm.notification.body"
        const val channelId = "General channel"
        const val deeplinkScheme = "cfc://"
        const val deeplinkSupportHost = "map/?pointId="
    }

    object UriPatterns {
        const val mapPointIdKey = "id"
        const val map = "cfc://map/?pointId={$mapPointIdKey}"
    }
}
