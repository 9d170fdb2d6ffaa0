/*
 * Checks that skipAuth is stored in the data store rather than only in memory: after
 * PlatformSdk.init rebuilds the dependency tree and the in-memory flag is forced to false,
 * authWasSkipped is expected to read true and set GlobalDataContext.isAuthSkipped again.
 */
package com.velvaro.cleanup.data

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.di.PlatformSdk
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SkipAuthTest {
    @Test
    fun skippingSignInIsKeptInTheDataStoreAcrossAFreshDependencyTree() = runBlocking {
        // A precondition: the data store must start without the skip flag.
        assertFalse(Inject.instance<IAuthRepository>().authWasSkipped())
        Inject.instance<IAuthRepository>().skipAuth()
        PlatformSdk.init(RuntimeEnvironment.getApplication())
        GlobalDataContext.isAuthSkipped = false
        assertTrue(Inject.instance<IAuthRepository>().authWasSkipped())
        assertTrue(GlobalDataContext.isAuthSkipped)
    }
}
