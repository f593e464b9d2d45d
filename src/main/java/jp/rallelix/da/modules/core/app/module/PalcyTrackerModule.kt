/*
 * Koin module binding PalcyErrorHandler as the one shared ErrorHandler.
 */
package jp.rallelix.da.modules.core.app.module

import jp.rallelix.da.modules.core.interfaces.ErrorHandler
import jp.rallelix.da.modules.core.palcy.PalcyErrorHandler
import org.koin.dsl.module

val mainModule = module {
    single<ErrorHandler> {
        PalcyErrorHandler()
    }
}
