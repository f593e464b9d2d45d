/*
 * Sets up the production build on top of PalcyApplication by supplying its release log tree,
 * dynamic links, version name and notification channel ids. Each Module extension property
 * registers a Koin singleton, so the billing, database, review and preferences objects are built
 * once, on first lookup, from the Application that Koin resolves. On startup, attachBaseContext
 * attaches the context and installs MultiDex before onCreate calls DexBridge and the parent class.
 */
package jp.rallelix.da

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import config.ProductionDynamicLinks
import jp.rallelix.da.modules.core.app.PalcyApplication
import jp.rallelix.da.modules.core.app.log.ReleaseTree
import jp.rallelix.da.modules.core.interfaces.DynamicLinks
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.database.palcy.PalcyDatabase
import jp.rallelix.da.modules.wrapper.billings.BillingRepository
import jp.rallelix.da.modules.wrapper.billings.PalcyBillingClientWrapper
import jp.rallelix.da.modules.wrapper.sharedpreferences.PalcySharedPreferencesWrapper
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import app.preferences2.PreferencesStore
import app.review.ReviewManagerImpl
import app.review.ReviewManager as ReviewManagerWrapper
import timber.log.Timber

class ProductionApplication : PalcyApplication() {

    override val logTree: Timber.Tree = ReleaseTree()

    override val dynamicLinks: DynamicLinks = ProductionDynamicLinks()

    override val appVersionName: String = "4.11.0"

    /**
     * This list is lazy because getString needs the resources of an attached context, and those
     * are not there yet while field initializers run at construction.
     */
    override val notificationChannelIdList: List<String> by lazy {
        listOf(
            getString(R.string.stringUpperC),
            getString(R.string.stringUpperK1)
        )
    }

    override val Module.billingClientWrapper: KoinDefinition<BillingRepository>
        get() = single<BillingRepository> {
            PalcyBillingClientWrapper(
                get<Application>()
            )
        }

    override val Module.palcyDatabase: KoinDefinition<PalcyDatabase>
        get() = single<PalcyDatabase> {
            createPalcyDatabase(
                "production"
            )
        }

    override val Module.reviewManagerWrapper: KoinDefinition<ReviewManagerWrapper>
        get() = single<ReviewManagerWrapper> {
            ReviewManagerImpl(
                get<Application>()
            )
        }

    override val Module.sharedPreferencesWrapper: KoinDefinition<PreferencesStore>
        get() = single<PreferencesStore> {
            PalcySharedPreferencesWrapper(
                get<Application>()
            )
        }

    override fun attachBaseContext(base: Context) {
        // super runs first so this Application has a base context, which MultiDex.install needs
        // before it can load the secondary dex files.
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Ljp/rallelix/da/ProductionApplication;->onCreate()V")
        // DexBridge is called before super.onCreate, so it runs ahead of all of the parent class's
        // startup work.
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
    }
}
