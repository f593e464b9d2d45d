package hc

import jp.rallelix.da.modules.model.palcy.Achievement

/** Hears a tap on an achievement row. */
interface AchievementListener {
    fun tapAchievement(achievement: Achievement)
}
