/*
 * Loads one cleanup point's detail and, unless the map is turned off, every map point, then turns
 * the responses into screen state and maps each screen event to a navigation action or a
 * repository call. loadDetail is the only place that first fills pointDetailModel, and most click
 * handlers read it, so they must run only after a successful load. Before navigating, handlers put
 * the data the next screen needs into ViewModelDataStorage under a key and only then emit the
 * action. withResult starts at -1 and gets a new random value after a status change or a
 * deactivation, and the back action hands that value to the caller.
 */
package com.velvaro.cleanup.presentation.pointdetail

import com.velvaro.cleanup.data.map.models.KtorPayment
import com.velvaro.cleanup.data.map.models.KtorStatusHistoryItem
import com.velvaro.cleanup.data.map.models.PhotoLabel
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.map.models.toIntStatus
import com.velvaro.cleanup.data.user.models.UserRoleEnum
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.confirmpoint.PointSharedData
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.map.models.map.StatusHistoryItem
import com.velvaro.cleanup.domain.map.models.map.toDomain
import com.velvaro.cleanup.domain.map.models.pointdetail.ButtonKitEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PaymentsInfo
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailModel
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailParams
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenAction
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenViewState
import com.velvaro.cleanup.domain.map.models.pointdetail.PointPhoto
import com.velvaro.cleanup.domain.map.models.pointdetail.toDomain
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.random.Random

class PointDetailViewModel :
    BaseSharedViewModel<PointDetailScreenViewState, PointDetailScreenAction, PointDetailScreenEvent>(
        PointDetailScreenViewState()
    ) {

    override val inputParamKey: String = ViewModelParamKey.detailPointKey

    private val pointsRepository: IPointsRepository = Inject.di.instance()
    /**
     * Assigned only on a successful loadDetail or setStatusPoint. Reading it earlier throws
     * UninitializedPropertyAccessException, so every handler that uses it depends on a detail load
     * having succeeded.
     */
    private lateinit var pointDetailModel: PointDetailModel

    // -1 until the point is changed; afterwards a new random value tells the caller to refresh
    private var withResult = -1
    /**
     * Property initializers and init blocks run in the order they are written, so this is set
     * before the init block reads it. When it is null, nothing is loaded at all.
     */
    private val pointParams: PointDetailParams? = getStartParams()

    init {
        if (pointParams != null) {
            // Both loads are launched at once and each one writes its own copy of viewState. The
            // order in which they finish therefore does not matter, because each copies only its
            // own fields.
            loadDetail(pointParams.pointId)
            loadPoints()
        }
    }

    /**
     * The four alert events change no state. They are passed straight through as actions for the
     * screen to open or close its dialogs.
     */
    override fun obtainEvent(viewEvent: PointDetailScreenEvent) {
        when (viewEvent) {
            PointDetailScreenEvent.DonateClick -> donateClick()
            is PointDetailScreenEvent.OpenGallery -> openGallery(
                viewEvent.model
            )
            PointDetailScreenEvent.DeactivateClick -> deleteClick()
            is PointDetailScreenEvent.OpenUserDetailDialog ->
                openUserDetailDialog(viewEvent.userId)
            PointDetailScreenEvent.OnBackClick -> onBackClick()
            PointDetailScreenEvent.ShareClick -> shareClick()
            PointDetailScreenEvent.RouteClick -> routeClick()
            PointDetailScreenEvent.CleanedUpClick -> cleanedUpClick()
            is PointDetailScreenEvent.SetStatus -> setStatusPoint(viewEvent.status)
            PointDetailScreenEvent.ClearAlertError -> clearAlertError()
            PointDetailScreenEvent.CloseDeletePointAlert ->
                setViewAction(PointDetailScreenAction.CloseDeletePointAlert())
            PointDetailScreenEvent.CloseRejectPointAlert ->
                setViewAction(PointDetailScreenAction.CloseRejectPointAlert())
            PointDetailScreenEvent.OpenDeletePointAlert ->
                setViewAction(PointDetailScreenAction.OpenDeletePointAlert())
            PointDetailScreenEvent.OpenRejectPointAlert ->
                setViewAction(PointDetailScreenAction.OpenRejectPointAlert())
        }
    }

    private fun clearAlertError() {
        viewState = viewState.copy(alertError = null)
    }

    private fun cleanedUpClick() {
        val point = pointDetailModel
        val pointSharedData = PointSharedData(
            id = point.id,
            status = PointStatusEnum.cleaned,
            lat = point.lat,
            long = point.long,
        )
        // The confirm screen reads this entry, so it has to be stored before the action that opens
        // that screen is emitted.
        ViewModelDataStorage.put(ViewModelParamKey.savePointKey, pointSharedData)
        setViewAction(PointDetailScreenAction.OpenConfirmPointScreen())
    }

    private fun routeClick() {
        val point = pointDetailModel
        val action = PointDetailScreenAction.RouteClick(point.lat, point.long)
        setViewAction(action)
    }

    private fun shareClick() {
        val pointId = pointDetailModel.id
        val link = "https://points.example/map/?pointId=$pointId"
        setViewAction(PointDetailScreenAction.ShareClick(link))
    }

    /**
     * Buttons and content visibility depend on status, so both are rebuilt here. History, payments
     * and map position keep the values from the last detail load. A success with null data returns
     * early and changes nothing, not even withResult.
     */
    private fun setStatusPoint(status: PointStatusEnum) {
        viewModelScope.launch {
            pointsRepository.setStatus(
                pointId = pointDetailModel.id,
                status = status.toIntStatus()
            ).onSuccess { pointResponse ->
                val detail = pointResponse.data?.toDomain() ?: return@launch
                pointDetailModel = detail
                val buttonKit = getButtonKit(detail)
                val isContentAvailable = isContentAvailable(detail)
                viewState = viewState.copy(
                    statusEnum = detail.status,
                    pointPhotos = detail.pointPhotos.sortedBy {
                        // Booleans sort false before true and the sort is stable, so every photo
                        // not labelled after comes first in its original order. For example,
                        // [after A, before B, after C] becomes [B, A, C].
                        it.label == PhotoLabel.after
                    },
                    author = detail.author,
                    cleaner = detail.cleaner,
                    canSeeUnavailableContent = isContentAvailable,
                    buttonKit = buttonKit,
                )
                // Marks the point as changed so the back action tells the caller to refresh.
                withResult = Random.nextInt()
            }.onFailure { e ->
                viewState = viewState.copy(alertError = processError(e).alertError)
            }
        }
    }

    private fun donateClick() {
        val link = "https://charity.example/getinvolved#donate?utm_from=mobile-app"
        // The point id is stored for the payment flow before the donate link is emitted.
        ViewModelDataStorage.put(
            ViewModelParamKey.paymentPointKey,
            pointDetailModel.id
        )
        setViewAction(PointDetailScreenAction.DonateClick(link))
    }

    private fun deleteClick() {
        viewModelScope.launch {
            pointsRepository.deactivatePoint(
                pointId = pointDetailModel.id
            ).onSuccess {
                // This must be set before onBackClick, because the back action carries the current
                // withResult.
                withResult = Random.nextInt()
                onBackClick()
            }.onFailure { e ->
                val error = processError(e)
                viewState = viewState.copy(
                    alertError = error.alertError
                )
            }
        }
    }

    private fun onBackClick() {
        setViewAction(PointDetailScreenAction.OnBackClick(withResult))
    }

    private fun openUserDetailDialog(userId: String?) {
        ViewModelDataStorage.put(ViewModelParamKey.detailUserKey, userId)
        setViewAction(PointDetailScreenAction.OpenUserDetailDialog())
    }

    private fun openGallery(model: PointPhoto) {
        // A before photo always opens. Any other photo is blocked only when the point is cleaned
        // and the user may not see restricted content. For example, a basic user who is not the
        // cleaner gets no gallery when tapping an after photo of a cleaned point. Only the tapped
        // photo's URL is handed over.
        val isBeforePhoto = model.label == PhotoLabel.before
        val isPossibleSeeAfter =
            pointDetailModel.status != PointStatusEnum.cleaned ||
                    isContentAvailable(pointDetailModel)
        if (isPossibleSeeAfter || isBeforePhoto) {
            ViewModelDataStorage.put(ViewModelParamKey.photoPointKey, listOf(model.photoUrl))
            setViewAction(PointDetailScreenAction.OpenGallery())
        }
    }

    private fun loadDetail(id: Int) {
        viewModelScope.launch {
            pointsRepository.loadPointDetailById(id).onSuccess { pointResponse ->
                val data = pointResponse.data
                // The raw data is kept because the status changes and payments are read from it,
                // not from the domain model.
                val response = data?.toDomain() ?: return@launch
                pointDetailModel = response
                val history = getHistoryItems(response, data.statusChanges)
                val paymentInfo = getPaymentInfo(data.payments)
                // Coordinates are dropped only when withMap is explicitly false. Null params or
                // withMap true both show the map position.
                val latLng = if (pointParams?.withMap == false) {
                    null
                } else {
                    LatLng(response.lat, response.long)
                }
                val buttonKit = getButtonKit(response)
                val isContentAvailable = isContentAvailable(response)
                viewState = viewState.copy(
                    isLoading = false,
                    pointId = response.id,
                    statusEnum = response.status,
                    pointPhotos = response.pointPhotos.sortedBy {
                        it.label == PhotoLabel.after
                    },
                    author = response.author,
                    cleaner = response.cleaner,
                    latLng = latLng,
                    canSeeUnavailableContent = isContentAvailable,
                    paymentsInfo = paymentInfo,
                    buttonKit = buttonKit,
                    statusHistoryItems = history,
                )
            }.onFailure { e ->
                val error = processError(e)
                // isLoading is cleared on failure as well as on success, so the spinner does not
                // stay up after an error.
                viewState = viewState.copy(
                    isLoading = false,
                    alertError = error.alertError
                )
            }
        }
    }

    // The history always starts with a "new" entry; it is added from the point's creation date if missing
    private fun getHistoryItems(
        point: PointDetailModel,
        statusChanges: List<KtorStatusHistoryItem>?
    ): List<StatusHistoryItem> {
        // A null list becomes empty and then gets the synthetic entry alone. For example,
        // [cleaned] becomes [new (createdAt), cleaned], and the added entry gets a random id.
        val history = statusChanges?.map { it.toDomain() }.orEmpty()
        return if (history.any { it.status == PointStatusEnum.new_ }) {
            history
        } else {
            mutableListOf(
                StatusHistoryItem(
                    id = Random.nextInt(),
                    status = PointStatusEnum.new_,
                    createdAt = point.createdAt
                )
            ).apply {
                addAll(history)
            }
        }
    }

    /**
     * The kit is picked first by status, then by the current user's role or authorship.
     */
    private fun getButtonKit(point: PointDetailModel): ButtonKitEnum {
        return when (point.status) {
            PointStatusEnum.new_ -> getKitForNew(point)
            PointStatusEnum.newApproved -> getKitForNewApproved(point)
            PointStatusEnum.chosenForClean -> getKitForChosenForClean()
            PointStatusEnum.cleaned -> getKitForCleaned()
            PointStatusEnum.cleanedApproved -> getKitForCleanedApproved()
            PointStatusEnum.rejected -> ButtonKitEnum.RejectedPointButtonKit
            PointStatusEnum.unknown -> ButtonKitEnum.EmptyPointButtonKit
        }
    }

    private fun getKitForNew(point: PointDetailModel): ButtonKitEnum {
        // The trusted check comes before authorship, so a trusted user gets the trusted kit even
        // on their own point. Other users get an empty kit for new points.
        return if (isTrustedUser()) {
            ButtonKitEnum.TrustedNewPointButtonKit
        } else if (isMyPoint(point.author?.id)) {
            ButtonKitEnum.MyNewPointButtonKit
        } else {
            ButtonKitEnum.EmptyPointButtonKit
        }
    }

    private fun getKitForNewApproved(point: PointDetailModel): ButtonKitEnum {
        return if (isTrustedUser()) {
            ButtonKitEnum.TrustedNewApprovedPointButtonKit
        } else if (isMyPoint(point.author?.id)) {
            ButtonKitEnum.MyNewApprovedPointButtonKit
        } else {
            // Unlike new points, users who are neither trusted nor the author still get a basic
            // kit once the point is approved.
            ButtonKitEnum.BasicNewApprovedPointButtonKit
        }
    }

    private fun getKitForChosenForClean(): ButtonKitEnum {
        return if (isTrustedUser()) {
            ButtonKitEnum.TrustedChosenForCleanPointButtonKit
        } else if (isDriver()) {
            ButtonKitEnum.DriverChosenForCleanPointButtonKit
        } else {
            ButtonKitEnum.BasicChosenForCleanPointButtonKit
        }
    }

    private fun getKitForCleaned(): ButtonKitEnum {
        // Moderators and admins also pass isTrustedUser, so the admin check has to come first.
        // Otherwise they would get the trusted kit.
        return if (isAdmins()) {
            ButtonKitEnum.AdminsCleanedPointButtonKit
        } else if (isTrustedUser()) {
            ButtonKitEnum.TrustedCleanedPointButtonKit
        } else {
            ButtonKitEnum.BasicCleanedPointButtonKit
        }
    }

    private fun getKitForCleanedApproved(): ButtonKitEnum {
        return if (isAdmins()) {
            ButtonKitEnum.AdminsCleanedApprovedPointButtonKit
        } else if (isTrustedUser()) {
            ButtonKitEnum.TrustedCleanedApprovedPointButtonKit
        } else {
            ButtonKitEnum.BasicCleanedApprovedPointButtonKit
        }
    }

    private fun isTrustedUser(): Boolean {
        val role = GlobalDataContext.userInfo?.role
        // True for any known role except basic and cleaner. Missing user info counts as not
        // trusted.
        return role != null && role != UserRoleEnum.basic && role != UserRoleEnum.cleaner
    }

    private fun isDriver(): Boolean {
        val role = GlobalDataContext.userInfo?.role
        // The cleaner role is the one treated as driver here.
        return role != null && role == UserRoleEnum.cleaner
    }

    private fun isAdmins(): Boolean {
        val role = GlobalDataContext.userInfo?.role
        return role != null && (role == UserRoleEnum.moderator || role == UserRoleEnum.admin)
    }

    private fun isMyPoint(authorId: String?): Boolean {
        // A null author id never matches, and neither does missing user info, because a non-null
        // id never equals null.
        return authorId != null && authorId == GlobalDataContext.userInfo?.id
    }

    private fun isContentAvailable(point: PointDetailModel): Boolean {
        val role = GlobalDataContext.userInfo?.role
        return when {
            // Every role except basic sees restricted content, cleaners included. A basic user
            // sees it only when they are the point's cleaner, and no user info counts as no
            // access.
            role != null && role != UserRoleEnum.basic -> true
            isMyPoint(point.cleaner?.id) -> true
            else -> false
        }
    }

    private fun loadPoints() {
        // Skips the network call entirely when the map is off. A failure here replaces any alert
        // error already set by loadDetail.
        if (pointParams?.withMap == false) return
        viewModelScope.launch {
            pointsRepository.loadPoints().onSuccess { pointsResponse ->
                val points = pointsResponse.data?.points
                    ?.map { pointResponse -> pointResponse.toDomain() }
                    .orEmpty()
                viewState = viewState.copy(points = points)
            }.onFailure { e ->
                val error = processError(e)
                viewState = viewState.copy(
                    alertError = error.alertError
                )
            }
        }
    }

    private fun getPaymentInfo(payments: List<KtorPayment>?): PaymentsInfo? {
        // Null and empty lists both give null, which leaves no payment block in the state.
        if (payments.isNullOrEmpty()) {
            return null
        }

        val userInfo = GlobalDataContext.userInfo
        // findLast returns the user's newest payment in list order.
        val lastPayment = payments.findLast { userInfo != null && it.userId?.id == userInfo.id }
        // Up to three of the newest payments in list order, fewer if the list is shorter.
        val latestPayments = payments.takeLast(3).toMutableList()

        // The current user's payment is always shown among the latest ones
        if (lastPayment != null && lastPayment !in latestPayments) {
            // Replacing the last slot keeps the list at most three long. For example, with P1 to
            // P5 where P2 is the user's, [P3, P4, P5] becomes [P3, P4, P2].
            latestPayments[latestPayments.lastIndex] = lastPayment
        }

        val allPayments = payments.size
        // Missing amounts count as zero and the total is integer-divided by 100. For example, 250
        // + 175 = 425 gives 4. Any exception thrown while summing gives 0.
        val amount =
            runCatching { payments.sumOf { it.amount ?: 0 } / 100 }.getOrDefault(0)
        // Entries without a photo URL are dropped, so fewer avatars than payments may be shown.
        // The count above still includes every payment from every user.
        val avatars = latestPayments.mapNotNull { it.userId?.photoUrl }

        return PaymentsInfo(allPayments, amount, avatars)
    }
}
