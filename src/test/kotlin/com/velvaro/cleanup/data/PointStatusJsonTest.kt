/*
 * Checks that PointStatusEnum travels in JSON as integer codes: decoding maps codes, including the
 * unlisted 99, onto enum values, and encoding writes the code back as a number.
 */
package com.velvaro.cleanup.data

import com.velvaro.cleanup.data.map.models.KtorPointBody
import com.velvaro.cleanup.data.map.models.KtorPointDetail
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.map.models.toIntStatus
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class PointStatusJsonTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun statusesTravelAsTheirCodesBothWays() {
        val detail = json.decodeFromString<KtorPointDetail>(
            """{"status":"ok","data":{"id":7,"status":30,"status_changes":[{"status":10},{"status":20},{"status":0},{"status":99}]}}"""
        )
        assertEquals(PointStatusEnum.chosenForClean, detail.data?.status)
        assertEquals(
            listOf(PointStatusEnum.new_, PointStatusEnum.newApproved, PointStatusEnum.rejected, PointStatusEnum.unknown),
            detail.data?.statusChanges?.map { it.status }
        )
        assertEquals("""{"status":40,"lat":1.5}""", json.encodeToString(KtorPointBody(status = PointStatusEnum.cleaned, lat = 1.5)))
        // Pins each entry's code in declaration order, with unknown as -1, so adding or reordering
        // constants changes this list.
        assertEquals(listOf(10, 20, 30, 40, 50, 0, -1), PointStatusEnum.entries.map { it.toIntStatus() })
    }
}
