/*
 * Defines the app's fixed palette as numbered swatches, gives the most used ones role names, and
 * builds Material 3 button colour sets from them. Callers read roles or swatches directly, or call
 * the two button builders during composition; every value is a val, set once when the object
 * initializes.
 */
package app.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AppColors {
    /**
     * Several swatches repeat a value (swatch1, swatch13 and swatch26 match, as do swatch5,
     * swatch8, swatch11 and swatch22), so editing one leaves the others, and every role built on
     * them, unchanged.
     */
    val swatch1 = Color(0xFF0CC3DC)
    val swatch2 = Color(0xFFFF6C96)
    val swatch3 = Color(0xFF404748)
    val swatch4 = Color(0xFF717D7F)
    val swatch5 = Color(0xFFFFFFFF)
    val swatch6 = Color(0xFF909D9F)
    val swatch7 = Color(0xFFDA0B0B)
    val swatch8 = Color(0xFFFFFFFF)
    val swatch9 = Color(0xFFF1F3F3)
    val swatch10 = Color(0xFFFFFAD8)
    val swatch11 = Color(0xFFFFFFFF)
    val swatch12 = Color(0xFF404748)
    val swatch13 = Color(0xFF0CC3DC)
    /**
     * Private because only the button colours below use these three.
     */
    private val swatch14 = Color(0xFFE3E7E8)
    private val swatch15 = Color(0xFFB6F3FB)
    private val swatch16 = Color(0xFFF7F8F8)
    val swatch17 = Color(0xFFDCDFE0)
    val swatch18 = Color(0xFFE9ECEC)
    val swatch19 = Color(0xFF717D7F)
    val swatch20 = Color(0xFFFF6C96)
    val swatch21 = Color(0xFFC5CCCD)
    val swatch22 = Color(0xFFFFFFFF)
    val swatch23 = Color(0xFFFF6C96)
    val swatch24 = Color(0xFF66C20A)
    val swatch25 = Color(0xFFF27400)
    val swatch26 = Color(0xFF0CC3DC)
    val swatch27 = Color(0xFFAC8600)
    val swatch28 = Color(0xFFFF6C96)
    val swatch29 = Color(0xFF404748)
    val swatch30 = Color(0xFFD8F6FA)
    val swatch31 = Color(0xFFE9ECEC)
    val swatch32 = Color(0xFF404748)
    val swatch33 = Color(0xFF404748)
    val swatch34 = Color(0x4D000000)
    val swatch35 = Color(0xFFE5FBCF)
    val swatch36 = Color(0xFFECC602)
    val swatch37 = Color(0xFFF0D136)
    val swatch38 = Color(0xFFF27400)
    val swatch39 = Color(0xFFFF6C96)
    val swatch40 = Color(0xFF66C20A)
    val swatch41 = Color(0xFFF27400)
    val swatch42 = Color(0xFFE9ECEC)
    val swatch43 = Color(0xFFD8F6FA)
    val swatch44 = Color(0x3D000000)

    /**
     * Role names that callers read; each is one of the swatches above.
     */
    val dividerColor = swatch18
    /**
     * Roles are read once at initialization, so they must stay declared below the swatches they
     * name; comicTicket, indicatorSelected, accent and progressColor all read swatch1.
     */
    val comicTicket = swatch1
    val bonusTicket = swatch24
    val coin = swatch27
    val limitedCoin = swatch25
    val free = swatch2
    val indicatorSelected = swatch1
    val indicator = swatch21
    val yell = swatch2
    val rewardCoin = swatch38
    val textPrimary = swatch3
    val textSecondary = swatch4
    val textTertiary = swatch6
    val giftTypeBackground = swatch9
    val dialogBackground = swatch5
    val prizeBackground = swatch9
    val badgeOutline = swatch5
    val background = swatch5
    val progressTrack = swatch18
    val accent = swatch1
    val placeholder = swatch17
    val overlay = swatch5
    val iconColor = swatch4
    val progressColor = swatch1

    /**
     * Reads swatch5 directly, the swatch behind background, dialogBackground, badgeOutline and
     * overlay, so it follows edits to swatch5 but not reassignment of those roles.
     */
    fun defaultBackground() = swatch5

    /**
     * Returns swatch34, which no role name uses, so shadows change only through that swatch.
     */
    fun shadowColor() = swatch34

    /**
     * Callable only during composition. Disabled content keeps swatch8, so only the container
     * lightens.
     */
    @Composable
    fun buttonColorPrimary(): ButtonColors = ButtonDefaults.buttonColors(
            containerColor = swatch13,
            contentColor = swatch8,
            disabledContainerColor = swatch15,
            disabledContentColor = swatch8
        )

    /**
     * Unlike the primary set, disabled content switches to swatch17, the swatch behind
     * placeholder, and both containers use private swatches.
     */
    @Composable
    fun buttonColorSecondary(): ButtonColors = ButtonDefaults.buttonColors(
            containerColor = swatch14,
            contentColor = swatch4,
            disabledContainerColor = swatch16,
            disabledContentColor = swatch17
        )
}
