package jp.rallelix.da.modules.feature.comic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme

class ComicTicketHelpDialogActivity : AppCompatActivity() {

    /**
     * Read on first access, after the launching intent is available. It is false when the extra is
     * missing.
     */
    private val isSingleTicket by lazy {
        intent.getBooleanExtra(KEY_IS_SINGLE_TICKET, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.wrapContent {
                // Dismissing the dialog closes the activity.
                HelpDialog(singleImage = isSingleTicket) {
                    finish()
                }
            }
        }
    }

    companion object {

        /**
         * チケットのヘルプダイアログを表示
         */
        fun start(activity: Activity, isSingleTicket: Boolean) {
            val intent = Intent(activity, ComicTicketHelpDialogActivity::class.java)
            intent.putExtra(KEY_IS_SINGLE_TICKET, isSingleTicket)
            activity.startActivity(intent)
        }

        private const val KEY_IS_SINGLE_TICKET: String = "KEY_IS_SINGLE_TICKET"
    }
}
