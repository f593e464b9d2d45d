/*
 * Extends Koin's ParametersHolder so that a SavedStateHandle lookup is answered from
 * CreationExtras, while every other lookup falls through to the copied initial values. A null
 * factory yields an empty parameter list.
 */
package app.savedstate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * A ParametersHolder that can also supply a SavedStateHandle created from the given CreationExtras.
 */
class SavedStateParametersHolder(initialValues: (() -> ParametersHolder)?, private val extras: CreationExtras) : ParametersHolder(initialValues?.invoke()?.values?.toMutableList() ?: arrayListOf()) {

    override fun <T> elementAt(index: Int, clazz: KClass<*>): T = resolveInstance(clazz) { super.elementAt(index, clazz) }

    override fun <T> getOrNull(clazz: KClass<*>): T? = resolveInstance(clazz) { super.getOrNull<T>(clazz) }

    private fun <T> resolveInstance(clazz: KClass<*>, block: () -> T): T = when (clazz) {
        // Each matching lookup creates a new handle from extras; the unchecked cast relies on
        // clazz being SavedStateHandle.
        SavedStateHandle::class -> extras.createSavedStateHandle() as T
        else -> block()
    }
}
