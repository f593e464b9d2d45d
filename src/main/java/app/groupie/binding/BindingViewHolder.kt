package app.groupie.binding

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.GroupieViewHolder

/**
 * [GroupieViewHolder], оборачивающий [ViewBinding].
 */
open class BindingViewHolder<out T : ViewBinding> internal constructor(
    open val binding: T
) : GroupieViewHolder(binding.root)
