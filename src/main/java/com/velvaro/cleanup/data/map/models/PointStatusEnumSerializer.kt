/*
 * Maps each point status to a fixed integer and back, so statuses are sent as numbers, not names.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PointStatusEnumSerializer : KSerializer<PointStatusEnum> {
    /**
     * Declared as a primitive int to match the encodeInt and decodeInt calls.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PointStatusEnum", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: PointStatusEnum) {
        // Known statuses step by ten, from 0 for rejected to 50 for cleanedApproved.
        val serialValue = when (value) {
            PointStatusEnum.rejected -> 0
            PointStatusEnum.new_ -> 10
            PointStatusEnum.newApproved -> 20
            PointStatusEnum.chosenForClean -> 30
            PointStatusEnum.cleaned -> 40
            PointStatusEnum.cleanedApproved -> 50
            // -1 has no case in deserialize, so it reads back as unknown through the else branch.
            PointStatusEnum.unknown -> -1
        }
        encoder.encodeInt(serialValue)
    }

    override fun deserialize(decoder: Decoder): PointStatusEnum {
        val decodedValue = decoder.decodeInt()
        // Any unlisted integer, such as 15, becomes unknown instead of throwing.
        return when (decodedValue) {
            0 -> PointStatusEnum.rejected
            10 -> PointStatusEnum.new_
            20 -> PointStatusEnum.newApproved
            30 -> PointStatusEnum.chosenForClean
            40 -> PointStatusEnum.cleaned
            50 -> PointStatusEnum.cleanedApproved
            else -> PointStatusEnum.unknown
        }
    }
}
