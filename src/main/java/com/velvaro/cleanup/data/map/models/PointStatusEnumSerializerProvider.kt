package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.KSerializer

// Supplies the custom int-based serializer for PointStatusEnum.
internal object PointStatusEnumSerializerProvider : () -> KSerializer<Any> {
    /**
     * The cast is unchecked, so only PointStatusEnum values may be serialized through it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = PointStatusEnumSerializer as KSerializer<Any>
}
