/*
 * One photo of a point: its full and thumbnail addresses, uploader, upload time and label.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

import com.velvaro.cleanup.data.map.models.PhotoLabel

class PointPhoto(
    val id: Int,
    val uploadedAt: String,
    val pointId: Int,
    val authorId: String,
    val photoUrl: String,
    val thumbnailUrl: String,
    val label: PhotoLabel
)
