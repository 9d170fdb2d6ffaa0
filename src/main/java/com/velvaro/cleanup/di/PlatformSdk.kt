/*
 * Builds the dependency graph: init binds platform objects from the given Context, imports them
 * with the data source, network and repository modules, and hands the direct tree to Inject. init
 * must run before any Inject lookup, which throws until a tree is set.
 */
package com.velvaro.cleanup.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.velvaro.cleanup.di.modules.dataSourceModule
import com.velvaro.cleanup.di.modules.networkModule
import com.velvaro.cleanup.di.modules.repositoryModule
import com.velvaro.cleanup.utils.location.ILocationService
import com.velvaro.cleanup.utils.location.LocationService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.singleton

object PlatformSdk {

    fun init(application: Context) {
        val umbrellaModule = DI.Module("umbrella") {
            // Singleton bindings create each object on first request, then reuse it.
            bind<DataStore<Preferences>>() with singleton { application.getDataStore() }
            bind<Context>(tag = "application") with singleton { application }
            bind<ILocationService>() with singleton { LocationService(application) }
        }

        Inject.createDependencies(
            DI {
                importAll(umbrellaModule, dataSourceModule, networkModule, repositoryModule)
            }.direct,
        )
    }
}

/**
 * The delegate yields one shared store for the settings file.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** The app's one preferences store (it holds the skip-auth flag). */
fun Context.getDataStore(): DataStore<Preferences> = settingsDataStore
