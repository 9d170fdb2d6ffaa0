/*
 * Sealed set of point detail actions; a when over it with no else branch must handle every
 * subclass.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

sealed interface PointDetailScreenAction {
    /**
     * Plain classes, not objects or data classes, so each instance equals only itself, even with
     * equal arguments.
     */
    class OpenGallery : PointDetailScreenAction
    class DonateClick(val url: String) : PointDetailScreenAction
    class RouteClick(val lat: Double, val lng: Double) : PointDetailScreenAction
    class ShareClick(val url: String) : PointDetailScreenAction
    class OpenUserDetailDialog : PointDetailScreenAction
    class OpenConfirmPointScreen : PointDetailScreenAction
    class OpenRejectPointAlert : PointDetailScreenAction
    class CloseRejectPointAlert : PointDetailScreenAction
    class OpenDeletePointAlert : PointDetailScreenAction
    class CloseDeletePointAlert : PointDetailScreenAction
    class OnBackClick(val withResult: Int) : PointDetailScreenAction
}
