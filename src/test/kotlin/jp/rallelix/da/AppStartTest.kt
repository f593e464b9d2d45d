package jp.rallelix.da

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsFromTheManifest() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ProductionApplication)
        GlobalContext.get()
    }
}
