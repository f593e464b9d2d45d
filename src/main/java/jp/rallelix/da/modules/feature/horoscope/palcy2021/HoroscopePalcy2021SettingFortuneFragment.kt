/*
 * Shows a screen where the user picks fortune categories for a horoscope profile and then submits
 * them. When the view is created, the shared view model's selection is filled from the profile
 * passed in the navigation arguments, but only if that selection is reset. updateImageViews draws
 * every category icon from the current selection and sets up all the listeners again. Each icon
 * click changes the selection and redraws the screen. The submit button calls applyProfile, which
 * watches the view model's result and then goes to the result screen, goes to the fallback screen,
 * or shows an error.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.feature.horoscope.HoroscopeViewModel
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.feature.horoscope.databinding.FragmentHoroscopePalcy2021SettingFortuneBinding
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopeFortuneV2
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class HoroscopePalcy2021SettingFortuneFragment : BaseFragment(R.layout.fragment_horoscope_palcy_2021_setting_fortune) {

    private val binding by viewBinding(FragmentHoroscopePalcy2021SettingFortuneBinding::bind)
    private val args by navArgs<HoroscopePalcy2021SettingFortuneFragmentArgs>()
    /**
     * Koin scopes this view model to the activity, so selectedFortunes is shared with the other
     * fragments of that activity and is not reset when this view is recreated.
     */
    private val viewModel by sharedViewModel<HoroscopeViewModel>()

    override val palcyScreenType: PalcyScreen.PalcyScreenType
        get() = PalcyScreen.PalcyScreenType.HoroscopePalcy2021SettingFortune

    /**
     * Removes click listeners and cancels Coil loads on the icons before super.onDestroyView()
     * runs, so no lambda or pending image request stays attached to views that are being released.
     */
    override fun onDestroyView() {
        binding.button.setOnClickListener(null)

        getImageViews().values.forEach { imageView ->
            imageView.setOnClickListener(null)
            imageView.dispose()
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(navController.graph)

        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Starts in the idle state. applyProfile swaps the button and the progress bar while its
        // request is pending, and the error path swaps them back.
        binding.button.isVisible = true
        binding.progressBar.isVisible = false

        // Fills the selection from args.profile only when it is in the reset state, so a selection
        // the shared view model already holds is not overwritten.
        if (viewModel.selectedFortunes.isReset) {
            viewModel.selectedFortunes.update(args.profile)
        }

        updateImageViews()
    }

    private fun updateImageViews() {
        // The button gets both its enabled state and its listener from isValid, so an invalid
        // selection can never start applyProfile.
        binding.button.isEnabled = viewModel.selectedFortunes.isValid

        if (viewModel.selectedFortunes.isValid) {
            binding.button.setOnClickListener {
                applyProfile()
            }
        } else {
            binding.button.setOnClickListener(null)
        }

        // Only fortunes listed in args.horoscope.fortunes that have a matching icon are handled
        // here. Icons for categories missing from that list keep their layout defaults.
        getImageViews().forEach { (fortune, imageView) ->
            val res = if (viewModel.selectedFortunes.isSelected(fortune)) {
                getSelectedRes(fortune)
            } else {
                getRes(fortune)
            }

            if (res != null) {
                val request = ImageRequest.Builder(imageView.context)
                    .data(res)
                    .target(imageView)
                    .build()

                Coil.imageLoader(imageView.context).enqueue(request)
            } else {
                imageView.dispose()
            }

            // A click changes the selection and then redraws every icon and the button, because
            // one change can alter isValid as well as this icon's image.
            imageView.setOnClickListener {
                viewModel.selectedFortunes.update(fortune)
                updateImageViews()
            }
        }
    }

    /**
     * Maps each known fortune type to the drawable for its selected state. UNKNOWN maps to null.
     */
    @DrawableRes
    private fun getSelectedRes(fortune: HoroscopeFortuneV2): Int? {
        return when (fortune.fortuneType) {
            HoroscopeFortuneV2.FortuneType.LOVE -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_love_selected
            HoroscopeFortuneV2.FortuneType.FAMILY -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_family_selected
            HoroscopeFortuneV2.FortuneType.STUDY -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_study_selected
            HoroscopeFortuneV2.FortuneType.WORK -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_work_selected
            HoroscopeFortuneV2.FortuneType.FAN -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_fan_selected
            HoroscopeFortuneV2.FortuneType.MONEY -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_money_selected
            HoroscopeFortuneV2.FortuneType.FRIENDS -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_friends_selected
            HoroscopeFortuneV2.FortuneType.PARENTING -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_parenting_selected
            HoroscopeFortuneV2.FortuneType.UNKNOWN -> null
        }
    }

    /**
     * Maps each known fortune type to the drawable for its unselected state. UNKNOWN maps to null.
     */
    @DrawableRes
    private fun getRes(fortune: HoroscopeFortuneV2): Int? {
        return when (fortune.fortuneType) {
            HoroscopeFortuneV2.FortuneType.LOVE -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_love
            HoroscopeFortuneV2.FortuneType.FAMILY -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_family
            HoroscopeFortuneV2.FortuneType.STUDY -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_study
            HoroscopeFortuneV2.FortuneType.WORK -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_work
            HoroscopeFortuneV2.FortuneType.FAN -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_fan
            HoroscopeFortuneV2.FortuneType.MONEY -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_money
            HoroscopeFortuneV2.FortuneType.FRIENDS -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_friends
            HoroscopeFortuneV2.FortuneType.PARENTING -> R.drawable.drawable_horoscope_palcy_2021_setting_fortune_parenting
            HoroscopeFortuneV2.FortuneType.UNKNOWN -> null
        }
    }

    /**
     * Builds a map from each of the horoscope's fortunes to its icon and skips any fortune without
     * a view (UNKNOWN). Fortunes that are equal keys share one entry, and the last one wins.
     */
    private fun getImageViews(): Map<HoroscopeFortuneV2, ImageView> {
        val map = mutableMapOf<HoroscopeFortuneV2, ImageView>()

        args.horoscope.fortunes.forEach {
            val imageView = getImageView(it)

            if (imageView != null) {
                map[it] = imageView
            }
        }

        return map
    }

    /**
     * Looks up the icon for a fortune by its type alone; UNKNOWN has no icon, so it returns null.
     */
    private fun getImageView(fortune: HoroscopeFortuneV2): ImageView? {
        return when (fortune.fortuneType) {
            HoroscopeFortuneV2.FortuneType.LOVE -> binding.iconFortuneLove
            HoroscopeFortuneV2.FortuneType.FAMILY -> binding.iconFortuneFamily
            HoroscopeFortuneV2.FortuneType.STUDY -> binding.iconFortuneStudy
            HoroscopeFortuneV2.FortuneType.WORK -> binding.iconFortuneWork
            HoroscopeFortuneV2.FortuneType.FAN -> binding.iconFortuneFan
            HoroscopeFortuneV2.FortuneType.MONEY -> binding.iconFortuneMoney
            HoroscopeFortuneV2.FortuneType.FRIENDS -> binding.iconFortuneFriends
            HoroscopeFortuneV2.FortuneType.PARENTING -> binding.iconFortuneParenting
            HoroscopeFortuneV2.FortuneType.UNKNOWN -> null
        }
    }

    private fun applyProfile() {
        // Uses isInvisible rather than isVisible = false, so the button keeps its layout space
        // while the progress bar is shown.
        binding.button.isInvisible = true
        binding.progressBar.isVisible = true

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // navigation or binding access cannot run against a view that is gone.
        viewModel.applyProfile().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val data = result.getOrThrow()
                // isCompleted decides between the result and fallback destinations. The two
                // actions take their profile arguments in different orders (birthday, fortunes,
                // name versus name, birthday, fortunes).
                if (data.isCompleted) {
                    val profile = data.profile

                    findNavController().navigate(
                        HoroscopePalcy2021SettingFortuneFragmentDirections.actionToResult(
                            profile.birthday,
                            profile.fortunes,
                            profile.name,
                            args.horoscope
                        )
                    )
                } else {
                    val profile = data.profile

                    findNavController().navigate(
                        HoroscopePalcy2021SettingFortuneFragmentDirections.actionToFallback(
                            profile.name,
                            profile.birthday,
                            profile.fortunes,
                            args.horoscope
                        )
                    )
                }
            }

            // When the result carries a failure, the button and progress bar go back to the idle
            // state and the error message is shown against the root view.
            result.exceptionOrNull()?.let {
                binding.button.isVisible = true
                binding.progressBar.isVisible = false

                it.showErrorMessage(requireContext(), binding.root)
            }
        }
    }
}
