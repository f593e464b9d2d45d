/*
 * Shows a screen where the user picks one zodiac sign from the signs in the navigation arguments,
 * then moves on with an updated profile. The selection lives in a view model shared with other
 * fragments, so onViewCreated seeds it from the profile argument only when it holds no sign, then
 * calls updateImageViews. That method redraws every sign image, rewires the next button and
 * re-registers the click listeners. Each tap selects a sign and calls it again. onDestroyView
 * clears the listeners and cancels the image loads.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import base.BaseFragment
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest
import jp.rallelix.da.modules.core.extensions.FragmentViewBindingDelegateFactory
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.feature.horoscope.HoroscopeLayouts
import jp.rallelix.da.modules.feature.horoscope.HoroscopeResourceIds
import jp.rallelix.da.modules.feature.horoscope.HoroscopeViewModel
import jp.rallelix.da.modules.feature.horoscope.databinding.FragmentHoroscopePalcy2021SettingSignBinding
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopeSignV2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HoroscopePalcy2021SettingSignFragment :
    BaseFragment(HoroscopeLayouts.fragmentHoroscopePalcy2021SettingSign) {

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the hosting activity and keeps
     * the sign selection across fragments.
     */
    private val viewModel: HoroscopeViewModel by sharedViewModel()
    private val binding by FragmentViewBindingDelegateFactory.create(this) {
        FragmentHoroscopePalcy2021SettingSignBinding.bind(it)
    }
    private val args: SettingSignFragmentArgs by navArgs()

    /**
     * Only signs listed in args.horoscope.signs get an entry, and UNKNOWN is dropped because its
     * view lookup gives null. If a sign is listed twice, toMap keeps the later pair. A sign view
     * whose sign is not in the list is never loaded or made clickable here.
     */
    private fun imageViews(): Map<HoroscopeSignV2, ImageView> {
        return args.horoscope.signs.mapNotNull {
            when (val imageView = imageViewFor(it)) {
                null -> null
                else -> it to imageView
            }
        }.toMap()
    }

    /**
     * Every SignType except UNKNOWN maps to a fixed binding view, and this when is exhaustive, so
     * a new enum value will not compile until it is handled here.
     */
    private fun imageViewFor(sign: HoroscopeSignV2): ImageView? {
        return when (sign.signType) {
            HoroscopeSignV2.SignType.ARIES -> binding.ariesImageView
            HoroscopeSignV2.SignType.TAURUS -> binding.taurusImageView
            HoroscopeSignV2.SignType.GEMINI -> binding.geminiImageView
            HoroscopeSignV2.SignType.CANCER -> binding.cancerImageView
            HoroscopeSignV2.SignType.LEO -> binding.leoImageView
            HoroscopeSignV2.SignType.VIRGO -> binding.virgoImageView
            HoroscopeSignV2.SignType.LIBRA -> binding.libraImageView
            HoroscopeSignV2.SignType.SCORPIO -> binding.scorpioImageView
            HoroscopeSignV2.SignType.SAGITTARIUS -> binding.sagittariusImageView
            HoroscopeSignV2.SignType.CAPRICORN -> binding.capricornImageView
            HoroscopeSignV2.SignType.AQUARIUS -> binding.aquariusImageView
            HoroscopeSignV2.SignType.PISCES -> binding.piscesImageView
            HoroscopeSignV2.SignType.UNKNOWN -> null
        }
    }

    /**
     * Gives the unselected image for a sign. For UNKNOWN it returns null, and updateImageViews
     * then disposes the view's request.
     */
    private fun resFor(sign: HoroscopeSignV2): Int? {
        return when (sign.signType) {
            HoroscopeSignV2.SignType.ARIES -> HoroscopeResourceIds.aries
            HoroscopeSignV2.SignType.TAURUS -> HoroscopeResourceIds.taurus
            HoroscopeSignV2.SignType.GEMINI -> HoroscopeResourceIds.gemini
            HoroscopeSignV2.SignType.CANCER -> HoroscopeResourceIds.cancer
            HoroscopeSignV2.SignType.LEO -> HoroscopeResourceIds.leo
            HoroscopeSignV2.SignType.VIRGO -> HoroscopeResourceIds.virgo
            HoroscopeSignV2.SignType.LIBRA -> HoroscopeResourceIds.libra
            HoroscopeSignV2.SignType.SCORPIO -> HoroscopeResourceIds.scorpio
            HoroscopeSignV2.SignType.SAGITTARIUS -> HoroscopeResourceIds.sagittarius
            HoroscopeSignV2.SignType.CAPRICORN -> HoroscopeResourceIds.capricorn
            HoroscopeSignV2.SignType.AQUARIUS -> HoroscopeResourceIds.aquarius
            HoroscopeSignV2.SignType.PISCES -> HoroscopeResourceIds.pisces
            HoroscopeSignV2.SignType.UNKNOWN -> null
        }
    }

    /**
     * Gives the highlighted counterpart of resFor, with the same null case for UNKNOWN.
     */
    private fun selectedResFor(sign: HoroscopeSignV2): Int? {
        return when (sign.signType) {
            HoroscopeSignV2.SignType.ARIES -> HoroscopeResourceIds.ariesSelected
            HoroscopeSignV2.SignType.TAURUS -> HoroscopeResourceIds.taurusSelected
            HoroscopeSignV2.SignType.GEMINI -> HoroscopeResourceIds.geminiSelected
            HoroscopeSignV2.SignType.CANCER -> HoroscopeResourceIds.cancerSelected
            HoroscopeSignV2.SignType.LEO -> HoroscopeResourceIds.leoSelected
            HoroscopeSignV2.SignType.VIRGO -> HoroscopeResourceIds.virgoSelected
            HoroscopeSignV2.SignType.LIBRA -> HoroscopeResourceIds.libraSelected
            HoroscopeSignV2.SignType.SCORPIO -> HoroscopeResourceIds.scorpioSelected
            HoroscopeSignV2.SignType.SAGITTARIUS -> HoroscopeResourceIds.sagittariusSelected
            HoroscopeSignV2.SignType.CAPRICORN -> HoroscopeResourceIds.capricornSelected
            HoroscopeSignV2.SignType.AQUARIUS -> HoroscopeResourceIds.aquariusSelected
            HoroscopeSignV2.SignType.PISCES -> HoroscopeResourceIds.piscesSelected
            HoroscopeSignV2.SignType.UNKNOWN -> null
        }
    }

    private fun updateImageViews() {
        // The next button's enabled state and destination are recomputed on every call, so the
        // profile passed on carries the sign selected at the last redraw.
        val canProceed = viewModel.selection.canProceed()
        binding.nextButton.isEnabled = canProceed
        if (canProceed) {
            // The selected sign goes in as copy's first positional parameter. Every other profile
            // field is kept from the argument.
            val newDetail = args.profile.copy(viewModel.selection.sign())
            val action = SettingSignFragmentDirections.actionPalcy2021SettingSign(args.horoscope, newDetail)
            binding.nextButton.setOnClickListener { findNavController().navigate(action) }
        } else {
            // Clearing the listener stops an action built for an earlier selection from firing.
            binding.nextButton.setOnClickListener(null)
        }
        // Example: with ARIES selected, a tap on LEO runs select(LEO), and this loop reloads every
        // mapped view. It uses selectedResFor for whatever isSelected now reports and resFor for
        // the rest.
        imageViews().forEach { (key, imageView) ->
            val res = when (viewModel.selection.isSelected(key)) {
                true -> selectedResFor(key)
                false -> resFor(key)
            }
            when (res) {
                // No drawable exists for this sign, so any load still pending on the view is
                // cancelled instead.
                null -> imageView.dispose()
                else -> {
                    imageView.context.imageLoader.enqueue(
                        ImageRequest.Builder(imageView.context)
                            .data(res)
                            .target(imageView)
                            .build()
                    )
                }
            }
            // The listener is replaced on each redraw. The recursive call re-renders all the signs
            // and the next button after the selection changes.
            imageView.setOnClickListener {
                viewModel.selection.select(key)
                updateImageViews()
            }
        }
    }

    override fun getPalcyScreenType(): PalcyScreen.PalcyScreenType =
        PalcyScreen.PalcyScreenType.HoroscopePalcy2021SettingSign

    override fun onDestroyView() {
        // Drops the listeners, and the closures over args and viewModel they hold, and cancels the
        // image requests before calling super.
        binding.nextButton.setOnClickListener(null)
        imageViews().forEach {
            it.value.setOnClickListener(null)
            it.value.dispose()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        // The graph's start destination counts as top level. When the controller cannot navigate
        // up, the fallback returns false instead of handling it elsewhere.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)

        // Seeds from the profile argument only when the shared selection is empty, so a sign the
        // view model still holds from an earlier visit is not overwritten.
        if (!viewModel.selection.hasSign()) {
            // Restore SignType
            viewModel.selection.select(args.profile.sign)
        }

        updateImageViews()
    }
}
