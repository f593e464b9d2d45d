/*
 * Defers resolving PalcyDatabase until the function is invoked. Each call asks Koin again, passing
 * the qualifier and parameters captured at construction, so callers can hold the provider before
 * the database is needed.
 */
package jp.rallelix.da.modules.core.app

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import jp.rallelix.da.modules.database.palcy.PalcyDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class PalcyDatabaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PalcyDatabase> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): PalcyDatabase = callbacks.getKoin().get(PalcyDatabase::class, qualifier, parameters)
}
