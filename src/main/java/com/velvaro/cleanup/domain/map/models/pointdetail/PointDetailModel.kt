package com.velvaro.cleanup.domain.map.models.pointdetail

import com.velvaro.cleanup.data.map.models.KtorMeta
import com.velvaro.cleanup.data.map.models.KtorPayment
import com.velvaro.cleanup.data.map.models.KtorPointDetailData
import com.velvaro.cleanup.data.map.models.KtorPointPhoto
import com.velvaro.cleanup.data.map.models.KtorUserInfo
import com.velvaro.cleanup.data.map.models.PhotoLabel
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.user.models.UserRoleEnum

class PointDetailModel(
    val id: Int,
    val createdAt: String,
    val author: UserInfo?,
    val status: PointStatusEnum,
    val lat: Double,
    val long: Double,
    val active: Boolean,
    val meta: Meta,
    val statusChangedAt: String,
    val cleaner: UserInfo?,
    val pointPhotos: List<PointPhoto>,
    val payments: List<Payment>,
)

/**
 * A missing lat or long becomes 0.0, a real coordinate, so a point with no position sits at 0,0.
 */
fun KtorPointDetailData.toDomain() = PointDetailModel(
    id = id ?: 0,
    createdAt = createdAt ?: "",
    author = author?.toDomain(),
    status = status ?: PointStatusEnum.unknown,
    lat = lat ?: 0.0,
    long = long ?: 0.0,
    active = active ?: false,
    meta = meta?.toDomain() ?: Meta(emptyList()),
    statusChangedAt = statusChangedAt ?: "",
    cleaner = cleaner?.toDomain(),
    pointPhotos = pointPhotos?.map { it.toDomain() } ?: emptyList(),
    payments = payments?.map { it.toDomain() } ?: emptyList()
)

/**
 * A null role falls back to basic and a null active flag to false.
 */
fun KtorUserInfo.toDomain() =
    UserInfo(
        id = id ?: "",
        displayName = displayName ?: "",
        photoUrl = photoUrl ?: "",
        role = role ?: UserRoleEnum.basic,
        active = active ?: false,
    )

fun KtorMeta.toDomain() =
    Meta(types = types ?: emptyList())

fun KtorPointPhoto.toDomain() =
    PointPhoto(
        id = id ?: 0,
        uploadedAt = uploadedAt ?: "",
        pointId = pointId ?: 0,
        authorId = authorId ?: "",
        photoUrl = photoUrl ?: "",
        thumbnailUrl = thumbnailUrl ?: "",
        label = label ?: PhotoLabel.unknown
    )

/**
 * userId is mapped as a UserInfo and stays null when absent.
 */
fun KtorPayment.toDomain() = Payment(
    id = id ?: 0,
    amount = amount ?: 0,
    currency = currency ?: "",
    userId = userId?.toDomain()
)
