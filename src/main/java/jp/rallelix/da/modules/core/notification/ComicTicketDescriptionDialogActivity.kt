/*
 * Shows the comic ticket description dialog in its own activity. start launches it with a plain
 * intent, and onCreate renders the themed composable with finish as its dismiss action.
 */
package jp.rallelix.da.modules.core.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme

class ComicTicketDescriptionDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme.wrapContent {
                // Passing finish means any dismissal by the composable closes the whole activity.
                ComicTicketDescriptionDialog(::finish)
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ComicTicketDescriptionDialogActivity::class.java))
        }
    }
}
