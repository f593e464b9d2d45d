/*
 * Each build flavour subclasses this, and onCreate brings the process up in a fixed order. The
 * context holder and Firebase come first, then logging, notification channels and the remote
 * config defaults. Next a fresh Koin container is built from the flavour's definitions plus the
 * shared modules, and only after that the parts that read from it run. appVersionName goes into
 * the network and tracker modules, and the four Module properties add the flavour's billing,
 * database, review and preference definitions.
 */
package jp.rallelix.da.modules.core.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.content.getSystemService
import androidx.room.Room
import app.db.migration.DatabaseMigrations
import app.preferences.PreferenceKey
import app.preferences2.PreferencesStore
import app.remoteconfig.getRemoteConfig
import app.repro.ReproApi
import app.review.ReviewManager
import app.tracker.TrackerRegistry
import com.google.firebase.FirebaseApp
import firebase.AppContextHolder
import jp.rallelix.da.modules.core.app.module.adModule
import jp.rallelix.da.modules.core.app.module.apiModule
import jp.rallelix.da.modules.core.app.module.networkModule
import jp.rallelix.da.modules.core.app.module.repositoryModule
import jp.rallelix.da.modules.core.app.module.viewModelModule
import jp.rallelix.da.modules.core.app.module.trackerModule
import jp.rallelix.da.modules.core.interfaces.DynamicLinks
import jp.rallelix.da.modules.database.palcy.PalcyDatabase
import jp.rallelix.da.modules.wrapper.billings.BillingRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

/**
 * The app's start: logging, notification channels, the Koin container and the trackers. The build
 * flavour (ProductionApplication) supplies its settings and the four definitions below.
 */
abstract class PalcyApplication : Application(), androidx.work.Configuration.Provider {
    /** WorkManager (the comic-ticket reminder) starts on first use with its default settings. */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().build()

    abstract val logTree: Timber.Tree
    abstract val dynamicLinks: DynamicLinks
    abstract val appVersionName: String
    abstract val notificationChannelIdList: List<String>

    /**
     * Each one is read once inside the module block in onCreate, with that module as receiver. The
     * value returned is thrown away, so only what the getter declares on the module counts.
     */
    abstract val Module.billingClientWrapper: KoinDefinition<BillingRepository>
    abstract val Module.palcyDatabase: KoinDefinition<PalcyDatabase>
    abstract val Module.reviewManagerWrapper: KoinDefinition<ReviewManager>
    abstract val Module.sharedPreferencesWrapper: KoinDefinition<PreferencesStore>

    /**
     * Built on first read, which is adManager.init in onCreate.
     */
    private val adManager by lazy(AdManagerProvider(this, null, null))
    private val supportManager by lazy(SupportManagerProvider(this, null, null))

    /**
     * Room applies only the listed migrations. If there is no path from the stored schema version
     * to the current one, opening the database throws instead of recreating it.
     */
    fun createPalcyDatabase(name: String): PalcyDatabase =
        Room.databaseBuilder(this, PalcyDatabase::class.java, name)
            .addMigrations(*DatabaseMigrations().migrations)
            .build()

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because the remote config call below goes through this holder,
        // and its lateinit property throws if read before it is set.
        AppContextHolder.appContext = this
        FirebaseApp.initializeApp(this)
        Timber.plant(logTree)
        createNotificationChannels()
        AppContextHolder.getRemoteConfig().setDefaultsAsync(PreferenceKey.registry)
        val flavourModule = module {
            billingClientWrapper
            palcyDatabase
            reviewManagerWrapper
            sharedPreferencesWrapper
            single { dynamicLinks }
        }
        // Robolectric makes a new Application for each test in one process, so a previous container goes first.
        stopKoin()
        // Every get() below resolves from this container, so those calls must stay after
        // startKoin.
        startKoin {
            androidContext(this@PalcyApplication)
            modules(flavourModule, networkModule(appVersionName), apiModule, repositoryModule, trackerModule(appVersionName), adModule, viewModelModule)
        }
        TrackerRegistry.setup(get())
        // This is app.repro.ReproApi, declared in trackerModule, not the Retrofit service of the
        // same simple name in apiModule.
        registerActivityLifecycleCallbacks(ActivityLifecycleCallback(get<ReproApi>()))
        adManager.init(this)
        supportManager.initialize()
        ActivityHandler.setup()
    }

    private fun createNotificationChannels() {
        // Without a NotificationManager no channel is made and the method returns quietly. Each id
        // is used as both the channel's id and its user-visible name.
        val manager = getSystemService<NotificationManager>() ?: return
        notificationChannelIdList.forEach { id ->
            manager.createNotificationChannel(NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
