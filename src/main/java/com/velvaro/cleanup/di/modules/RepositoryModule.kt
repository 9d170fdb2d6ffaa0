/*
 * Binds each domain repository interface to its data-layer implementation in a Kodein module, so
 * callers request the interface and receive one shared instance. Each binding pulls its
 * dependencies from the container by type, so the datasources, the preferences DataStore and the
 * HttpClient must be bound in a module loaded with this one.
 */
package com.velvaro.cleanup.di.modules

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.velvaro.cleanup.data.AuthRepository
import com.velvaro.cleanup.data.community.CommunityDatasource
import com.velvaro.cleanup.data.community.CommunityRepository
import com.velvaro.cleanup.data.map.PointsDatasource
import com.velvaro.cleanup.data.map.PointsRepository
import com.velvaro.cleanup.data.payments.PaymentsDataSource
import com.velvaro.cleanup.data.payments.PaymentsRepository
import com.velvaro.cleanup.data.user.ProfileDatasource
import com.velvaro.cleanup.data.user.ProfileRepository
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.community.ICommunityRepository
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.payments.IPaymentsRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import io.ktor.client.HttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val repositoryModule = DI.Module(name = "repositoryModule") {

    // With singleton, this block runs only on the first lookup, and every later lookup returns
    // that same repository.
    bind<IPointsRepository>() with singleton {
        val datasource = instance<PointsDatasource>()
        PointsRepository(datasource)
    }

    bind<IProfileRepository>() with singleton {
        val datasource = instance<ProfileDatasource>()
        ProfileRepository(datasource)
    }

    // This binding needs two dependencies rather than one, both looked up by type alone with no
    // tag.
    bind<IAuthRepository>() with singleton {
        val store = instance<DataStore<Preferences>>()
        val client = instance<HttpClient>()
        AuthRepository(store, client)
    }

    bind<ICommunityRepository>() with singleton {
        val datasource = instance<CommunityDatasource>()
        CommunityRepository(datasource)
    }

    bind<IPaymentsRepository>() with singleton {
        val source = instance<PaymentsDataSource>()
        PaymentsRepository(source)
    }

}
