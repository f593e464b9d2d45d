package episodeaction

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.navigation.ActivityAction
import jp.rallelix.da.modules.feature.comic.viewer.ViewerActivity
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult

/** Asks to buy the comic's episode from [activity]: BuyEpisodeActivity.start opens the buy dialog with these ids. */
data class StartBuyEpisode(val activity: Activity, val comicId: String, val episodeId: String)

/** After an episode was bought, opens it in the viewer; ActivityHandler runs execute. */
class OpenEpisodeViewer(override val activity: FragmentActivity, val buyResult: EpisodeBuyResult) : ActivityAction {
    override fun execute() = ViewerActivity.start(activity, buyResult)
}
