/*
 * Shows one Achievement: its title, description, caption, stamp image and a list of detail texts.
 * Callers use start or startFromAction, which put the Achievement into the launch Intent as a
 * parcelable extra. onCreate reads it back and closes the screen at once if it is missing. Detail
 * texts are shown as TextItem rows through a Groupie adapter.
 */
package jp.rallelix.da.modules.feature.achievement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import coil.load
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.feature.achievement.databinding.ActivityAchievementDialogBinding
import navigation.AchievementDialogAction
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.model.palcy.Achievement
import achievementitem.TextItem
import androidx.appcompat.app.AppCompatActivity

class AchievementDialogActivity : AppCompatActivity(), PalcyScreen {
    companion object {
        fun start(activity: Activity, achievement: Achievement) {
            activity.startActivity(createIntent(activity, achievement))
        }

        fun startFromAction(action: AchievementDialogAction) {
            start(action.activity, action.achievement)
        }

        /**
         * Extra key that createIntent writes and onCreate reads; both sides must use the same key.
         */
        private const val KEY_ACHIEVEMENT = "key_achievement"

        private fun createIntent(context: Context, achievement: Achievement): Intent =
            Intent(context, AchievementDialogActivity::class.java).also {
                it.putExtra(KEY_ACHIEVEMENT, achievement)
            }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.CompleteMissionAchievement

    private val binding by lazy { ActivityAchievementDialogBinding.inflate(layoutInflater) }
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // With no achievement extra the screen finishes and returns before any listener, list or
        // text is bound.
        val achievement = intent.getParcelableExtra<Achievement>(KEY_ACHIEVEMENT) ?: let {
            finish()
            return
        }

        binding.closeButton.setOnClickListener {
            finish()
        }

        binding.recyclerView.apply {
            setVertical()
            setOverScrollNeverMode()
            updateAdapter(groupAdapter)
        }

        binding.titleText.text = achievement.title
        binding.descriptionText.text = achievement.description
        binding.captionText.text = achievement.caption
        // The placeholder color is shown while the stamp loads and stays in place if loading
        // fails.
        binding.stampFrame.load(achievement.stampImageUrl) {
            placeholder(R.color.image_placeholder)
            error(R.color.image_placeholder)
        }
        // Each detail entry becomes one TextItem row, and update replaces whatever rows the
        // adapter held before.
        groupAdapter.update(achievement.details.map { TextItem(it) })
    }
}
