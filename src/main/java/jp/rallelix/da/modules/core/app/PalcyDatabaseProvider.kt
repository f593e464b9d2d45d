package jp.rallelix.da.modules.core.app

import ab.a_2
import android.content.ComponentCallbacks
import jp.rallelix.da.modules.database.palcy.PalcyDatabase
import org.koin.android.ext.android.a

/**
 * The database lookup waits until invoke, so constructing this provider never touches the Koin
 * container.
 */
class PalcyDatabaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<PalcyDatabase> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): PalcyDatabase = callbacks.a().get(PalcyDatabase::class, qualifier, parameters)
}
