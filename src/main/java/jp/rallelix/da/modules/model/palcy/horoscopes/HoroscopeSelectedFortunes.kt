/*
 * Tracks the user's fortune picks, at most two, newest first. Callers toggle fortunes one at a
 * time or replay a profile's fortunes, then check isValid.
 */
package jp.rallelix.da.modules.model.palcy.horoscopes

class HoroscopeSelectedFortunes {
    private val selectedFortunes = mutableListOf<HoroscopeFortuneV2>()

    /**
     * True until the first update and again after reset, even if toggling later empties the list.
     */
    private var isResetFortunes: Boolean = true
    val isReset: Boolean
        get() = isResetFortunes

    val isValid: Boolean
        get() = selectedFortunes.size == FORTUNE_MAX

    val fortunes: List<HoroscopeFortuneV2>
        get() = selectedFortunes

    /**
     * Matches on fortuneType only, so two fortunes of the same type count as one.
     */
    fun isSelected(fortune: HoroscopeFortuneV2): Boolean =
        selectedFortunes.any { it.fortuneType == fortune.fortuneType }

    fun update(profile: HoroscopeProfileV2) {
        // Each fortune is toggled in turn, so a type already picked gets removed. For example,
        // picks [A] with profile fortunes [A, B] become [B].
        if (profile.fortunes.isEmpty()) return
        profile.fortunes.forEach {
            update(newFortune = it)
        }
    }

    // Toggles the fortune type: removes it if already selected, otherwise puts it first,
    // keeping at most FORTUNE_MAX entries.
    fun update(newFortune: HoroscopeFortuneV2) {
        val index = selectedFortunes.indexOfFirst { it.fortuneType == newFortune.fortuneType }
        if (index > -1) {
            selectedFortunes.removeAt(index)
        } else {
            selectedFortunes.add(0, newFortune)
        }
        // For example, picks [A, B] and toggling C give [C, A, B], which is trimmed to [C, A].
        while (selectedFortunes.size > FORTUNE_MAX) {
            selectedFortunes.removeLast()
        }
        isResetFortunes = false
    }

    fun reset() {
        selectedFortunes.clear()
        isResetFortunes = true
    }

    companion object {
        private const val FORTUNE_MAX = 2
    }
}
