/*
 * Shows a screen the user cannot leave except by updating or quitting. Back press finishes the
 * whole activity affinity, Coil loads a fixed drawable into the image view, and the button opens
 * the store listing through startActivitySafely. STORE_URL is the only destination the button
 * opens.
 */
package jp.rallelix.da.modules.feature.forceupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.ImageRequest
import com.safedk.android.utils.Logger
import app.extensions.viewBinding
import jp.rallelix.da.modules.feature.forceupdate.databinding.FragmentForceUpdateBinding

class ForceUpdateFragment : Fragment(R.layout.fragment_force_update) {

    companion object {
        private const val STORE_URL = "https://play.google.com/store/apps/details?id=com.example.reader"

        // Logs the call and starts the activity unless the intent is null.
        @JvmStatic
        fun startActivitySafely(fragment: Fragment, intent: Intent?) {
            // The log line runs even when the intent is null, before the null check below.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }

    /**
     * The binding is created from the fragment's root view.
     */
    private val binding: FragmentForceUpdateBinding by viewBinding { FragmentForceUpdateBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press leaves the app instead of this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, so the user cannot go back past this screen.
                requireActivity().finishAffinity()
            }
        })

        val imageView = binding.imageView
        // The request is enqueued and runs asynchronously, so the image appears once decoded
        // rather than during onViewCreated.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).data(R.drawable.force_update_image).target(imageView).build(),
        )
        binding.button.setOnClickListener {
            // The intent is built anew on each tap with ACTION_VIEW, so any app that can open the
            // store URI may handle it.
            startActivitySafely(
                this,
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(STORE_URL)
                },
            )
        }
    }
}
