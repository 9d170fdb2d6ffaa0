/*
 * Declares the light colour constants, assembles them into the palette CFTheme always supplies,
 * and defines the composition local that carries it.
 */
package com.velvaro.cleanup.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Reading this with no provider above throws, rather than falling back to some palette.
 */
val LocalILpColors = staticCompositionLocalOf<CFColors>{
    throw IllegalStateException("No colors provided")
}

/**
 * Values are 0xAARRGGBB; the leading FF makes each colour fully opaque.
 */
val PrimaryBackgroundLight = Color(0xFFFFFFFF)
val PrimaryTextColorLight = Color(0xFF000000)
val SecondaryTextColorLight = Color(0xFFFFFFFF)
/**
 * Despite its name, this fills the palette's primaryButtonColor slot.
 */
val SecondaryButtonColorLight = Color(0xFF00BA57)
val GreyColorLight = Color(0xFFECECEC)
val YellowColorLight = Color(0xFFFFCC4A)
val RedColorLight = Color(0xFFFF3F4A)
val DarkGreyColorLight = Color(0xFFB2B2B2)
val BlueColorLight = Color(0xFF4285F4)
val GoldColorLight = Color(0xFFFFC83C)
val BronzeColorLight = Color(0xFFF19D67)



val LightColorPalette = CFColors(
    primaryBackground = PrimaryBackgroundLight,
    primaryButtonColor = SecondaryButtonColorLight,
    primaryTextColor = PrimaryTextColorLight,
    secondaryTextColor = SecondaryTextColorLight,
    greyColor = GreyColorLight,
    darkGreyColor = DarkGreyColorLight,
    yellowColor = YellowColorLight,
    redColor = RedColorLight,
    blueColor = BlueColorLight,
    goldColor = GoldColorLight,
    bronzeColor = BronzeColorLight,
)
