/*
 * Builds and wires the app's service providers when constructed, and requires a non-null Context.
 * A SyncResultHolder made from that context feeds most of the factories. The init block has to
 * create each provider before any factory that takes it, and it ends with serviceProvider.
 * Providers that several factories share are wrapped with Providers.cached. Closing the container,
 * directly or through Kotlin's use, closes the DatabaseStore obtained from databaseProvider.
 */
package app.di

import android.content.Context
import app.bridge.ContextAdapter
import app.bridge.MultiAdapter
import app.core.TaskHolder
import components.CommandFactory
import factory.CreationFactory
import activity.result.SyncResultHolder
import inject.ValueProvider
import instances.StaticInstances
import measurement.MeasurementService
import persistence.DatabaseStore
import provider.Providers
import shared.SharedInstances
import shared.SharedValues
import storage.OrchestratorFactory
import storage.RepositoryFactory
import java.io.Closeable

/**
 * Dependency container that creates and wires the services.
 */
class ServiceContainer(context: Context?) : Closeable {
    /**
     * Set in its declaration, which runs before the init block, so init can already pass it to
     * networkProvider, commandFactory and orchestratorFactory.
     */
    val configProvider: ValueProvider = Providers.cached(
        MeasurementService.INSTANCE
    )
    val databaseHelper: SyncResultHolder
    val repositoryProvider: ValueProvider
    val cacheFactory: CreationFactory
    val databaseProvider: ValueProvider
    val serviceProvider: ValueProvider

    init {
        // A null context fails here with NullPointerException, before databaseHelper or any
        // provider is built.
        if (context == null) {
            throw NullPointerException("instance cannot be null")
        }
        databaseHelper = SyncResultHolder(context)
        val firstSource = kotlin.jvm.internal.j_2.a
        val secondSource = kotlin.jvm.internal.c0_2.b

        repositoryProvider = Providers.cached(
            RepositoryFactory(
                databaseHelper,
                CreationFactory(databaseHelper, firstSource, secondSource, 0)
            )
        )
        cacheFactory = CreationFactory(
            databaseHelper, StaticInstances.DEFAULT, SharedInstances.DEFAULT, 1
        )
        val adapterProvider = Providers.cached(
            ContextAdapter(databaseHelper, 14)
        )
        // Needs cacheFactory and adapterProvider built first; its result is then handed to
        // managerProvider and, several times over, to the network, command and orchestrator
        // factories.
        databaseProvider =
            Providers.cached(
                CompositeFactory(
                    firstSource,
                    secondSource,
                    SharedValues.DEFAULT,
                    cacheFactory,
                    adapterProvider,
                    2,
                )
            )

        val managerProvider = TaskHolder(
            databaseHelper,
            databaseProvider,
            MultiAdapter(firstSource, 8),
            secondSource,
            7
        )

        val networkProvider = CompositeFactory(
            configProvider,
            repositoryProvider,
            managerProvider,
            databaseProvider,
            databaseProvider,
            1,
        )

        val commandFactory = CommandFactory(
            databaseHelper,
            repositoryProvider,
            databaseProvider,
            managerProvider,
            configProvider,
            databaseProvider,
            databaseProvider,
        )

        val orchestratorFactory = OrchestratorFactory(
            configProvider,
            databaseProvider,
            managerProvider,
            databaseProvider,
        )

        val serviceFactory = CompositeFactory(
            firstSource,
            secondSource,
            networkProvider,
            commandFactory,
            orchestratorFactory,
            0,
        )

        // Only this composite, built last from the network, command and orchestrator factories, is
        // exposed as serviceProvider; the intermediate factories stay local to init.
        serviceProvider = Providers.cached(
            serviceFactory
        )
    }

    /**
     * The object databaseProvider yields must be a DatabaseStore, or the cast throws
     * ClassCastException before anything is closed.
     */
    fun releaseResources() {
        (databaseProvider.get() as DatabaseStore).close()
    }

    override fun close() {
        releaseResources()
    }
}
