/*
 * Checks the package's time, distance and number formatting helpers, using timestamps taken
 * relative to the current UTC time so the results do not depend on when the tests run.
 */
package com.velvaro.cleanup.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.OffsetDateTime
import java.time.ZoneOffset

class HelpersTest {
    private fun ago(minutes: Long) = OffsetDateTime.now(ZoneOffset.UTC).minusMinutes(minutes).toString()

    @Test
    fun relativeTimeGoesFromNowToMinutesHoursYesterdayAndDate() {
        assertEquals(TypeTime.Now, formatRelativeDateTime(ago(1)))
        assertEquals(TypeTime.Minutes("90"), formatRelativeDateTime(ago(90)))
        assertEquals(TypeTime.Hour("5"), formatRelativeDateTime(ago(5 * 60)))
        assertEquals(TypeTime.Yesterday, formatRelativeDateTime(ago(30 * 60)))
        // A fixed timestamp keeps its own +03:00 wall time and drops its seconds: 10:15:30 becomes
        // "10:15".
        assertEquals(TypeTime.Date("2024-05-01 10:15"), formatRelativeDateTime("2024-05-01T10:15:30+03:00"))
    }

    @Test
    fun distanceIsHaversineInMetresAndNullWithoutACoordinate() {
        // Nicosia to Limassol, about 62 km
        val metres = calculateDistanceBetweenPoints(35.1856, 33.3823, 34.7071, 33.0226)!!
        // The distance may be off by up to 1.5 km either side of 62 km.
        assertEquals(62_000.0, metres, 1_500.0)
        // formatDistance turns metres into kilometres with one decimal: 62,040 m gives "62.0".
        assertEquals("62.0", formatDistance(62_040.0))
        assertNull(calculateDistanceBetweenPoints(null, 33.0, 34.0, 33.0))
    }

    @Test
    fun numbersShortenToThousandsAndMillions() {
        assertEquals("999", formatNumber(999))
        assertEquals("1.5K", formatNumber(1_500))
        assertEquals("2.5M", formatNumber(2_500_000))
    }
}
