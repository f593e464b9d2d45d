package jp.rallelix.da.modules.feature.maintenance

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import actions.MaintenanceActions

/**
 * Hosts MaintenanceFragment, which asks the server's health and shows its maintenance message.
 */
class MaintenanceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MaintenanceFragment()).commit()
        }
    }

    companion object {
        fun launch(action: MaintenanceActions) {
            with(action.activity) {
                startActivity(Intent(this, MaintenanceActivity::class.java))
                // Leaves only the maintenance screen in the task, as its Back does.
                finishAffinity()
            }
        }
    }
}
