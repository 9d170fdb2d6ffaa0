/*
 * Registers the four data sources in a Kodein module, each built with an HTTP client that
 * instance() resolves from the container, so that client's type must be bound in the same DI or
 * retrieval fails.
 */
package com.velvaro.cleanup.di.modules

import com.velvaro.cleanup.data.community.CommunityDatasource
import com.velvaro.cleanup.data.map.PointsDatasource
import com.velvaro.cleanup.data.payments.PaymentsDataSource
import com.velvaro.cleanup.data.user.ProfileDatasource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val dataSourceModule = DI.Module(name = "dataSourceModule") {
    // singleton creates one shared instance per container on first retrieval and reuses it
    // afterward.
    bind<PointsDatasource>() with singleton {
        PointsDatasource(
            httpClient = instance()
        )
    }

    bind<ProfileDatasource>() with singleton {
        ProfileDatasource(
            httpClient = instance()
        )
    }

    bind<CommunityDatasource>() with singleton {
        CommunityDatasource(
            httpClient = instance()
        )
    }

    bind<PaymentsDataSource>() with singleton {
        PaymentsDataSource(
            httpClient = instance()
        )
    }
}
