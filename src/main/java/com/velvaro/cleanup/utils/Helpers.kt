/*
 * Standalone helpers used across the app: getting a fresh Firebase ID token, turning a content Uri
 * into a downscaled Base64 JPEG, formatting counts, distances and ISO-8601 timestamps, computing
 * great-circle distance, building avatar URLs, parsing colors, and presenting a Stripe
 * PaymentSheet. The functions share no state. Images flow from getBase64ByUri into
 * createScaledBitmapWithProportions. calculateDistanceBetweenPoints returns meters, which
 * formatDistance turns into kilometres. Several helpers return null for bad or missing input
 * instead of throwing, while formatRelativeDateTime lets a parse failure propagate.
 */
package com.velvaro.cleanup.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.Log

import androidx.compose.ui.graphics.Color

import com.velvaro.cleanup.data.payments.KtorPaymentIntentData
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Suspends until the token task finishes and yields null when the task fails; passing true asks
 * Firebase for a refreshed token instead of a cached one.
 */
suspend fun getToken(): String? = suspendCoroutine { continuation ->
    val idToken = Firebase.auth.currentUser?.getIdToken(true)
    // With no signed-in user the coroutine resumes with null at once, and no listener is attached
    // because idToken is null.
    idToken ?: continuation.resume(null)
    idToken?.addOnCompleteListener {
        if (it.isSuccessful) {
            continuation.resume(it.result.token)
        } else {
            continuation.resume(null)
        }
    }
}

/**
 * Decodes the image, fits it inside desiredWidth by desiredHeight keeping its aspect ratio, and
 * returns it as JPEG at quality 85 in single-line Base64. A null uri or any exception during
 * decoding or encoding gives null.
 */
fun getBase64ByUri(
    contentResolver: ContentResolver,
    uri: Uri?,
    desiredWidth: Int = 288,
    desiredHeight: Int = 288
): String? {
    if (uri == null) return null
    try {
        // ImageDecoder exists only from API 28 (P), so older devices use the MediaStore call.
        val bmp = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(contentResolver, uri)
        } else {
            val source = ImageDecoder.createSource(contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        }
        val scaledBitmap = createScaledBitmapWithProportions(bmp, desiredWidth, desiredHeight)
        val outputStream = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Uses the smaller ratio so the result fits the box on both axes: for 1000x500 into 288x288 the
 * ratios are 0.288 and 0.576, giving 288x144. Images smaller than the box are enlarged, because
 * the factor can exceed 1.
 */
private fun createScaledBitmapWithProportions(
    originalBitmap: Bitmap,
    desiredWidth: Int,
    desiredHeight: Int
): Bitmap {
    val width = originalBitmap.width
    val height = originalBitmap.height
    val widthRatio = desiredWidth.toFloat() / width
    val heightRatio = desiredHeight.toFloat() / height
    val scaleFactor = widthRatio.coerceAtMost(heightRatio)
    val scaledWidth = (width * scaleFactor).roundToInt()
    val scaledHeight = (height * scaleFactor).roundToInt()
    return Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, false)
}

/**
 * Logs at error level under one fixed tag, so these messages can be filtered together.
 */
fun showLog(message: String = "You are here") {
    Log.e("FGSPPQ", message)
}

/**
 * Uses one decimal with US formatting, so the separator is always a dot: 2340 gives "2.3K" and
 * 1500000 gives "1.5M". Values below 1000, including negatives, print unchanged.
 */
fun formatNumber(number: Int): String {
    return when {
        number >= 1_000_000 -> String.format(Locale.US, "%.1fM", number / 1_000_000.0)
        number >= 1000 -> String.format(Locale.US, "%.1fK", number / 1000.0)
        else -> number.toString()
    }
}

/**
 * Haversine distance on a sphere of radius EARTH_R, returned in meters. Inputs are degrees and are
 * converted to radians first. Any missing coordinate yields null.
 */
fun calculateDistanceBetweenPoints(
    userLocationLatitude: Double?,
    userLocationLongitude: Double?,
    pointLatitude : Double?,
    pointLongitude: Double?,
): Double? {
    if (userLocationLatitude == null ||
        userLocationLongitude == null ||
        pointLatitude == null ||
        pointLongitude == null
        ) return null
    val lat1 = Math.toRadians(userLocationLatitude)
    val lon1 = Math.toRadians(userLocationLongitude)
    val lat2 = Math.toRadians(pointLatitude)
    val lon2 = Math.toRadians(pointLongitude)

    val dLat = lat2 - lat1
    val dLon = lon2 - lon1

    val a =
        sin(dLat / 2).pow(2) +
                cos(lat1) * cos(lat2) *
                sin(dLon / 2).pow(2)

    // c is the central angle in radians.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))

    // Радиус земли в метрах
    val R = StringConst.Other.EARTH_R

    return R * c
}

/**
 * Converts meters to kilometres with one decimal and a dot separator, so 1234.0 gives "1.2".
 */
fun formatDistance(distance: Double): String {
    return String.format(Locale.US, "%.1f", distance / 1000)
}

/**
 * Classifies how long ago an ISO-8601 offset timestamp was, measured against the device clock. The
 * checks run from coarsest to finest, each with a strict > 1. For example, 90 minutes ago gives
 * Minutes("90"), 30 hours ago gives Yesterday, and a future time gives Now.
 */
fun formatRelativeDateTime(dateTimeString: String): TypeTime {
    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val dayAndTime = OffsetDateTime.parse(dateTimeString, formatter)
    val now = OffsetDateTime.now()
    val duration = Duration.between(dayAndTime, now)
    return when {
        duration.toDays() > 1 -> TypeTime.Date(dayAndTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
        duration.toDays() == 1.toLong() -> TypeTime.Yesterday
        duration.toHours() > 1 -> TypeTime.Hour(duration.toHours().toString())
        duration.toMinutes() > 1 -> TypeTime.Minutes(duration.toMinutes().toString())
        else -> TypeTime.Now
    }
}

/**
 * A null or malformed string, or an invalid pattern, is caught and yields null.
 */
fun parseISOByPattern(dateTimeString: String?, pattern: String) : String? {
    return try {
        val formater = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        OffsetDateTime
            .parse(dateTimeString, formater)
            .format(DateTimeFormatter.ofPattern(pattern))
    } catch (e: Exception) {
        null
    }
}

/**
 * Builds one URL per number from start to end inclusive, in a new random order on each call. The
 * defaults give 24 URLs, and start greater than end gives an empty list.
 */
fun generateAvatarUrls(
    start: Int = 1,
    end: Int = 24,
): List<String> {
    val avatars = mutableListOf<String>()
    for (i in start..end step 1) {
        avatars.add("${StringConst.Urls.baseAvatarUrl}${i}.png")
    }
    return avatars.shuffled()
}

/**
 * Accepts what android.graphics.Color.parseColor understands, such as #RRGGBB or #AARRGGBB. Null
 * or an unrecognized value yields null.
 */
fun parseColor(value: String?): Color? {
    return try {
        Color(android.graphics.Color.parseColor(value))
    } catch (e: Exception) {
        null
    }
}

/**
 * Opens the sheet for an existing PaymentIntent. The outcome arrives through the callback the
 * PaymentSheet was built with, not through this function.
 */
fun proceedPayment(
    context: Context,
    paymentIntent: KtorPaymentIntentData,
    paymentSheet: PaymentSheet,
    isGooglePayButtonEnable: Boolean
) {
    // Must run before presenting, since Stripe reads the publishable key from this global
    // configuration. A missing key becomes an empty string.
    PaymentConfiguration.init(context, paymentIntent.publishableKey ?: "")
    val googlePayContent =
        PaymentSheet.GooglePayConfiguration(
            environment = PaymentSheet.GooglePayConfiguration.Environment.Production,
            countryCode = StringConst.Other.CYPRUS_COUNTRY_CODE,
            currencyCode = "EUR",
            buttonType = PaymentSheet.GooglePayConfiguration.ButtonType.Donate
        )
    val customer = PaymentSheet.CustomerConfiguration(
        id = paymentIntent.customer.orEmpty(),
        ephemeralKeySecret = paymentIntent.ephemeralKey.orEmpty()
    )
    // Missing customer, key or secret fields become empty strings, and the sheet is still
    // presented.
    val paymentIntentClientSecret = paymentIntent.paymentIntent.orEmpty()
    // Google Pay, which is set up for the live environment with euros, is offered only when
    // isGooglePayButtonEnable is true.
    val config = PaymentSheet.Configuration(
        merchantDisplayName = StringConst.Other.merchantDisplayName,
        customer = customer,
        defaultBillingDetails = PaymentSheet.BillingDetails(
            address = PaymentSheet.Address(country = StringConst.Other.CYPRUS_COUNTRY_CODE)
        ),
        googlePay = if (isGooglePayButtonEnable) googlePayContent else null
    )
    paymentSheet.presentWithPaymentIntent(
        paymentIntentClientSecret = paymentIntentClientSecret,
        configuration = config
    )
}

/**
 * Drops the cached bearer token, so the next request loads the current user's token again.
 */
fun HttpClient.clearToken() {
    // Clears every bearer provider installed on the client; a client without one is left
    // unchanged.
    authProviders.filterIsInstance<BearerAuthProvider>().forEach { it.clearToken() }
}

