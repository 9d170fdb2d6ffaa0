/*
 * The user actions the point detail screen can send, as one sealed set so a handler can match them
 * exhaustively. Most are singleton objects with no data; only the last three carry a value for the
 * handler.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

import com.velvaro.cleanup.data.map.models.PointStatusEnum

sealed interface PointDetailScreenEvent {
    object OnBackClick : PointDetailScreenEvent
    object DonateClick : PointDetailScreenEvent
    object CleanedUpClick : PointDetailScreenEvent
    object DeactivateClick : PointDetailScreenEvent
    object ShareClick : PointDetailScreenEvent
    object RouteClick : PointDetailScreenEvent
    object OpenRejectPointAlert : PointDetailScreenEvent
    object CloseRejectPointAlert : PointDetailScreenEvent
    object OpenDeletePointAlert : PointDetailScreenEvent
    object CloseDeletePointAlert : PointDetailScreenEvent
    object ClearAlertError : PointDetailScreenEvent
    /**
     * The user id is nullable, so a dialog request may arrive without any user.
     */
    class OpenUserDetailDialog(val userId: String?) : PointDetailScreenEvent
    class OpenGallery(val model: PointPhoto) : PointDetailScreenEvent
    class SetStatus(val status: PointStatusEnum) : PointDetailScreenEvent
}
