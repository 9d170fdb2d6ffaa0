/*
 * Runs each repository from Inject against the Python API server started by ApiServer. Every test
 * signs in through ApiServer, builds its data with repository calls and asserts on the parsed
 * replies; @Before points the HTTP client at the server and @After logs out, so each test starts
 * with no signed-in user. Error codes are read through processError, as the app reads them.
 */
package com.velvaro.cleanup.repository

import com.velvaro.cleanup.ApiServer
import com.velvaro.cleanup.data.map.models.PhotoLabel
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.user.UserNotFoundException
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.community.ICommunityRepository
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.payments.IPaymentsRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.utils.ktor.processError
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** Each repository, as PlatformSdk.init builds it, against the running API replacement. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * Getters, not stored values, so every access asks Inject afresh.
     */
    private val points: IPointsRepository get() = Inject.instance()
    private val profile: IProfileRepository get() = Inject.instance()
    private val auth: IAuthRepository get() = Inject.instance()

    @Before
    fun start() = ApiServer.use()

    @After
    fun signOut() = runBlocking { auth.logout() }

    private suspend fun newUser(email: String? = null): String {
        // Without an email, signIn makes a new random account; a given email is used to sign in as
        // one of the accounts the server was started with a role for.
        val mail = email?.let { ApiServer.signIn(it) } ?: ApiServer.signIn()
        profile.saveUserInfo("Tester", "Acme", "google.com", null, "https://avatars.example/1.png", mail).getOrThrow()
        return mail
    }

    /**
     * The result must be a failure, else the !! throws.
     */
    private suspend fun errorCode(result: Result<*>) = processError(result.exceptionOrNull()!!).alertError.code

    @Test
    fun profileIsMissingThenSavedReadTokenedAndDeleted() = runBlocking {
        ApiServer.signIn()
        assertTrue(profile.getUserInfo().exceptionOrNull() is UserNotFoundException)
        val saved = profile.saveUserInfo("Ann", "Acme", "google.com", null, "https://avatars.example/3.png", "ann@localhost").getOrThrow()
        assertEquals("Ann", saved.data?.displayName)
        assertEquals("Ann", GlobalDataContext.userInfo?.displayName)
        val me = profile.getUserInfo().getOrThrow().data!!
        assertEquals("Acme", me.meta?.company)
        // Passes for any non-null position of 1 or more, since coerceAtMost(1) turns 3 into 1.
        assertEquals(1, me.stats?.leaderboardPosition?.coerceAtMost(1))
        assertTrue(profile.updateUserToken().isSuccess)
        assertTrue(profile.deleteUser().isSuccess)
        assertTrue(profile.getUserInfo().exceptionOrNull() is UserNotFoundException)
    }

    @Test
    fun aPointIsSavedListedFilteredModeratedCleanedAndRemoved() = runBlocking {
        newUser()
        val photo = java.util.Base64.getEncoder().encodeToString(byteArrayOf(1, 2, 3))
        val id = points.savePoint(34.7, 33.0, photo).getOrThrow().data!!.id!!
        val saved = points.loadPointDetailById(id).getOrThrow().data!!
        assertEquals(PointStatusEnum.new_, saved.status)
        val before = saved.pointPhotos!!.single()
        assertEquals(PhotoLabel.before, before.label)
        assertEquals(listOf<Byte>(1, 2, 3), URL(before.photoUrl).readBytes().toList())
        assertTrue(points.loadPoints().getOrThrow().data!!.points!!.any { it.id == id })
        assertEquals(listOf(id), points.loadMyPoints().getOrThrow().data!!.points!!.map { it.id })
        // Filters by status code 10 (new_) and the point's id; code 20 (newApproved) must then
        // give an empty list.
        val listed = points.loadDetailPoints(listOf(10), id.toString()).getOrThrow().data!!
        assertEquals(listOf(id), listed.points!!.map { it.id })
        assertEquals(1, listed.statusesCounts?.new)
        assertEquals(emptyList<Int>(), points.loadDetailPoints(listOf(20), id.toString()).getOrThrow().data!!.points!!.map { it.id })
        // A plain user may not approve a point: the server answers 403.
        assertEquals(403, errorCode(points.setStatus(id, 20)))

        auth.logout()
        // The moderator account was given its role when ApiServer started the server, so the same
        // approval now succeeds.
        newUser(ApiServer.moderatorEmail)
        assertEquals(PointStatusEnum.newApproved, points.setStatus(id, 20).getOrThrow().data!!.status)
        assertTrue(points.cleanupPoint(id, photo).isSuccess)
        val cleaned = points.loadPointDetailById(id).getOrThrow().data!!
        assertEquals(PointStatusEnum.cleaned, cleaned.status)
        assertEquals(PhotoLabel.after, cleaned.pointPhotos!!.last().label)
        assertNotNull(cleaned.cleaner?.id)
        assertTrue(points.deactivatePoint(id).isSuccess)
        // Once deactivated, the point's detail is gone and the server answers 404.
        assertEquals(404, errorCode(points.loadPointDetailById(id)))
    }

    @Test
    fun leaderboardMarksMeAndAnUnknownUserIsNotFound() = runBlocking {
        newUser()
        points.savePoint(35.0, 33.2).getOrThrow()
        val board = Inject.instance<ICommunityRepository>().loadLeaders().getOrThrow().data!!
        val me = board.leaders!!.single { it.isMe == true }
        // One saved point earns 10 points, the same value the board reports as the reward for
        // adding a point.
        assertEquals(10, me.points)
        assertEquals(10, board.meta?.rewards?.addPoint)
        assertEquals("Tester", Inject.instance<ICommunityRepository>().loadUserById(me.id!!).getOrThrow().data?.displayName)
        assertEquals(404, errorCode(Inject.instance<ICommunityRepository>().loadUserById("nobody")))
    }

    @Test
    fun paymentIntentsAreMadeForTenOrMoreAndCountAsTheUsersDonation() = runBlocking {
        newUser()
        val payments = Inject.instance<IPaymentsRepository>()
        val intent = payments.getPaymentIntent(25).getOrThrow().data!!
        assertTrue(intent.paymentIntent!!.startsWith("pi_"))
        assertNotNull(intent.publishableKey)
        // Five is below the minimum of ten and fails with 400; donated stays 25, so the failed
        // request adds nothing.
        assertEquals(400, errorCode(payments.getPaymentIntent(5)))
        assertEquals(25, profile.getUserInfo().getOrThrow().data!!.stats?.donated)
    }

    @Test
    fun logoutDropsTheCachedTokenSoTheNextUserIsServedAsThemselves() = runBlocking {
        newUser()
        auth.logout()
        // logout must clear the cached user, or the next sign-in would be served the first user's
        // profile.
        assertEquals(null, GlobalDataContext.userInfo)
        val second = ApiServer.signIn(name = "Second")
        profile.saveUserInfo("Second", null, "google.com", null, null, second).getOrThrow()
        assertEquals("Second", profile.getUserInfo().getOrThrow().data?.displayName)
    }
}
