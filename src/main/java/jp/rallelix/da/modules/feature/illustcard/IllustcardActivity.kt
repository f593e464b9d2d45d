/*
 * Shows a full-screen card for a cleared achievement: start packs the achievement into the
 * launching Intent, and onCreate reads it back lazily to fill the title, summary and image. A
 * missing extra leaves those fields empty rather than failing. The close button just finishes the
 * activity.
 */
package jp.rallelix.da.modules.feature.illustcard

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import coil.load
import ib.AchievementClearAction
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.model.palcy.Achievement
import md.IllustcardBinding

class IllustcardActivity : AppCompatActivity(), PalcyScreen {
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.CompleteMissionAchievement

    companion object {
        private const val KEY_ACHIEVEMENT = "key_achievement"

        /**
         * The action's activity serves both as the Intent context and as the launcher.
         */
        fun start(action: AchievementClearAction) {
            val intent = Intent(action.activity, IllustcardActivity::class.java)
            intent.putExtra(KEY_ACHIEVEMENT, action.achievement)
            action.activity.startActivity(intent)
        }
    }

    private val binding by lazy { IllustcardBinding.inflate(layoutInflater) }
    /**
     * Null when the extra is absent; every use below goes through safe calls.
     */
    private val achievement by lazy { intent.getParcelableExtra<Achievement>(KEY_ACHIEVEMENT) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.title.text = achievement?.title
        binding.summary.text = achievement?.summary
        binding.closeButton.setOnClickListener { finish() }
        binding.imageView.load(achievement?.thumbnailImageUrl) {
            // One placeholder drawable covers both loading and failure.
            val imagePlaceholder = ImagePlaceholder(this@IllustcardActivity)
            placeholder(imagePlaceholder)
            error(imagePlaceholder)
        }
    }
}
