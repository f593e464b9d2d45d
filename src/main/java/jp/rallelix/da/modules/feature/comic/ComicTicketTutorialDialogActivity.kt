package jp.rallelix.da.modules.feature.comic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme

// コミック閲覧用チケットの説明
class ComicTicketTutorialDialogActivity : AppCompatActivity() {
    companion object {
        fun start(activity: Activity) {
            // Launches with no extras; the tutorial needs no input.
            activity.startActivity(Intent(activity, ComicTicketTutorialDialogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme.wrapContent {
                // Finishing when the tutorial is dismissed closes the activity and returns to the
                // caller.
                TutorialDialog {
                    finish()
                }
            }
        }
    }
}
