/*
 * Opens a screen hosting the missions navigation graph and forwards an optional mission sheet id.
 * start builds the intent with the id as an extra, and onCreate reads it back as the graph's start
 * argument.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import actions.MissionSheetAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.feature.mypage.R
import mypagebinding.ActivityMissionsBinding

class MissionsActivity : AppCompatActivity() {

    companion object {
        private fun createIntent(activity: Activity, missionSheetId: String?): Intent {
            return Intent(activity, MissionsActivity::class.java).apply {
                // This key must match the getStringExtra call in onCreate; a null id comes back as
                // null there.
                putExtra("key_mission_sheet_id", missionSheetId)
            }
        }

        fun start(action: MissionSheetAction) {
            val intent = createIntent(action.activity, action.missionSheetId)
            action.activity.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityMissionsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.findNavController()?.apply {
            // Setting the graph in code lets the id be passed in as the start argument named
            // missionSheetId.
            setGraph(R.xml.nav_missions, bundleOf("missionSheetId" to intent.getStringExtra("key_mission_sheet_id")))
        }
    }
}
