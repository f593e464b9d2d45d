package app.di

import androidx.compose.runtime.Stable
import org.koin.core.parameter.ParametersHolder

/**
 * パラメータ定義を保持する
 */
@Stable
internal class ParametersProvider(val parametersDefinition: (() -> ParametersHolder)?)
