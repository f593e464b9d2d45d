package jp.rallelix.da.modules.core.app

import ab.a_2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.a
import retrofit2.Retrofit

/**
 * Lookup runs on each invoke, not at construction; a null qualifier or parameters is passed
 * through unchanged.
 */
class RetrofitProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<Retrofit> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): Retrofit = callbacks.a().get(Retrofit::class, qualifier, parameters)
}
