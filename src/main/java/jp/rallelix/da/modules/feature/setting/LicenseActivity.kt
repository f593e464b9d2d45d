/*
 * Settings screen that lists licenses. It is started from the activity carried by a
 * StartLicenseAction, shows a toolbar whose back icon finishes it, and loads a bundled HTML page
 * into a WebView.
 */
package jp.rallelix.da.modules.feature.setting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ef.LicenseBinding
import hc.StartLicenseAction

class LicenseActivity : AppCompatActivity() {
    companion object {
        fun start(action: StartLicenseAction) {
            action.activity.startActivity(Intent(action.activity, LicenseActivity::class.java))
        }
    }

    private val binding by lazy { LicenseBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.icon_back)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.license_title)
        }

        binding.webView.loadUrl("file:///android_asset/licenses.html")
    }
}
