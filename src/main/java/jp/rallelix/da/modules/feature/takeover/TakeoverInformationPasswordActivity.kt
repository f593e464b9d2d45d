/*
 * Lets the user set a takeover password on a single input row. Tapping set disables the row and
 * calls `setPassword` on the view model. It then shows any error and closes the screen on success.
 * Tapping cancel closes the screen right away.
 */
package jp.rallelix.da.modules.feature.takeover

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.ActivityTakeoverPasswordBinding
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.takeover.item.TakeoverPasswordInputItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeoverInformationPasswordActivity : AppCompatActivity() {

    private val binding by lazy { ActivityTakeoverPasswordBinding.inflate(layoutInflater) }

    private val viewModel: TakeoverViewModel by viewModel()
    private val listeners = Listeners()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * This must stay declared after `listeners`, because property initializers run in order, and
     * declared earlier it would receive an uninitialized listener.
     */
    private val inputItem = TakeoverPasswordInputItem(listeners)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding.toolbar) {
            setNavigationOnClickListener { finish() }
            setNavigationIcon(R.drawable.ic_navigation)
        }

        with(binding.recyclerView) {
            setVertical()
            updateAdapter(groupAdapter)
        }

        groupAdapter.update(
            listOf(inputItem)
        )
    }

    private inner class Listeners : TakeoverPasswordInputItem.PasswordListener {
        override fun onTapSet(password: String) {
            // The row stays disabled until the result of this request is observed.
            inputItem.setEnabled(false)
            viewModel.setPassword(password).observe(this@TakeoverInformationPasswordActivity) { event ->
                inputItem.setEnabled(true)
                event.exception?.showErrorMessage(this@TakeoverInformationPasswordActivity, binding.root)
                if (event.isSuccess) {
                    finish()
                }
            }
        }

        override fun onTapCancel() {
            finish()
        }
    }
}
