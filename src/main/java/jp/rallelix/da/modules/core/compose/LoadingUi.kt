/*
 * Renders one of three composables for a DataState (success, loading or error) and crossfades
 * between them when the kind of state changes. Each entry point wraps the state in
 * updateTransition and a Crossfade keyed by the state's class, so an update that keeps the same
 * kind recomposes in place instead of fading. The non-deprecated LoadingUi overloads pass the
 * state through successCondition.map first and then branch only on the mapped type.
 * DeprecatedLoadingUi instead branches on successCondition itself inside the crossfade. Overloads
 * taking onErrorButtonClick build a full-size PalcyError and delegate to the matching overload,
 * and the two-state overloads merge both states into one pair-keyed transition.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package jp.rallelix.da.modules.core.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.StateMapping as SuccessCondition

/**
 * Fills the available space and centers a spinner. Every overload uses it as the default loading
 * content, and that default ignores the models passed to loading.
 */
@Composable
internal fun DefaultLoadingIndicator() {
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(
            modifier = Modifier.wrapContentSize().align(Alignment.Center)
        )
    }
}

@Deprecated(
    message = "SuccessCondition.StateHasNonNullModelを指定した場合に、非nullなmodelを持つLoadingや非nullなmodelを持つSuccessがクロスフェードする不具合があります",
    replaceWith = ReplaceWith(
        "LoadingUi(state, error, modifier, successCondition, loading, success)",
        "jp.rallelix.da.modules.core.compose.LoadingUi",
    )
)
@Composable
fun <M> DeprecatedLoadingUi(
    state: DataState<M>,
    error: @Composable (model: M?, error: Throwable) -> Unit,
    modifier: Modifier = Modifier,
    successCondition: SuccessCondition = SuccessCondition.StateHasNonNullModel,
    loading: @Composable (M?) -> Unit = { DefaultLoadingIndicator() },
    success: @Composable (model: M) -> Unit
) {
    // Keying on the class means a Success-to-Success update with a new model starts no fade; only
    // a change between Success, Loading and Error does. The content lambda receives the
    // transition's state, which can be the outgoing one while a fade runs.
    updateTransition(state, label = "LoadingUiTransition").Crossfade(
        modifier = modifier,
        contentKey = { it::class },
    ) { s ->
        when (successCondition) {
            SuccessCondition.StateHasNonNullModel -> {
                // A non-null model is shown as success whatever the state type is.
                val model = s.model
                if (model != null) {
                    success(model)
                } else if (s is DataState.Success) {
                    success(s.model)
                } else if (s is DataState.Loading) {
                    // Loading and Error reach these branches only with a null model, so null is
                    // passed explicitly.
                    loading(null)
                } else if (s is DataState.Error) {
                    error(null, s.error)
                }
            }

            // Branches on the state type alone and passes any cached model through to loading and
            // error, for example Loading(model = oldList) calls loading(oldList).
            SuccessCondition.StateTypeIsSuccess -> when (s) {
                is DataState.Success -> {
                    success(s.model)
                }

                is DataState.Loading -> {
                    loading(s.model)
                }

                is DataState.Error -> {
                    error(s.model, s.error)
                }
            }
        }
    }
}

@Deprecated(
    message = "SuccessCondition.StateHasNonNullModelを指定した場合に、非nullなmodelを持つLoadingや非nullなmodelを持つSuccessがクロスフェードする不具合があります",
    replaceWith = ReplaceWith(
        "LoadingUi(state, onErrorButtonClick, modifier, successCondition, loading, errorMessage, errorMessageColor, errorButtonText, success)",
        "jp.rallelix.da.modules.core.compose.LoadingUi",
    )
)
@Suppress("DEPRECATION")
@Composable
fun <M> DeprecatedLoadingUi(
    state: DataState<M>,
    onErrorButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    successCondition: SuccessCondition = SuccessCondition.StateHasNonNullModel,
    loading: @Composable (M?) -> Unit = { DefaultLoadingIndicator() },
    errorMessage: @Composable (M?, Throwable) -> String? = { model, error -> null },
    errorMessageColor: Color = AppColors.swatch3,
    errorButtonText: String? = null,
    success: @Composable (model: M) -> Unit
) {
    // Adapts the button-based parameters into an error lambda. errorMessage is called inside that
    // lambda, so it is composed only while the error content is on screen.
    DeprecatedLoadingUi(
        state,
        error = { model, error ->
            PalcyError(
                modifier = Modifier.fillMaxSize(),
                message = errorMessage(model, error),
                messageColor = errorMessageColor,
                buttonText = errorButtonText,
                buttonAction = onErrorButtonClick
            )
        },
        modifier = modifier,
        successCondition = successCondition,
        loading = loading,
        success = success
    )
}

@Composable
fun <M> LoadingUi(
    state: DataState<M>,
    error: @Composable (model: M?, error: Throwable) -> Unit,
    modifier: Modifier = Modifier,
    successCondition: SuccessCondition = SuccessCondition.StateHasNonNullModel,
    loading: @Composable (M?) -> Unit = { DefaultLoadingIndicator() },
    success: @Composable (model: M) -> Unit
) {
    // Mapping happens before the transition, so the crossfade key is the class of the mapped state
    // rather than of the incoming one. The branch below depends only on that mapped type.
    updateTransition(successCondition.map(state), label = "LoadingUiTransition").Crossfade(
        modifier = modifier,
        contentKey = { it::class },
    ) { s ->
        when (s) {
            is DataState.Success -> {
                success(s.model)
            }

            is DataState.Loading -> {
                loading(s.model)
            }

            is DataState.Error -> {
                error(s.model, s.error)
            }
        }
    }
}

@Composable
fun <M> LoadingUi(
    state: DataState<M>,
    onErrorButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    successCondition: SuccessCondition = SuccessCondition.StateHasNonNullModel,
    loading: @Composable (M?) -> Unit = { DefaultLoadingIndicator() },
    errorMessage: @Composable (M?, Throwable) -> String? = { model, error -> null },
    errorMessageColor: Color = AppColors.swatch3,
    errorButtonText: String? = null,
    success: @Composable (model: M) -> Unit
) {
    // Same adaptation as the single-state deprecated wrapper. Here it delegates to the
    // mapping-based LoadingUi, so the successCondition passed in is applied through map.
    LoadingUi(
        state,
        error = { model, error ->
            PalcyError(
                modifier = Modifier.fillMaxSize(),
                message = errorMessage(model, error),
                messageColor = errorMessageColor,
                buttonText = errorButtonText,
                buttonAction = onErrorButtonClick
            )
        },
        modifier = modifier,
        successCondition = successCondition,
        loading = loading,
        success = success
    )
}

@Composable
fun <A, B> LoadingUi(
    state1: DataState<A>,
    state2: DataState<B>,
    error: @Composable (model1: A?, model2: B?, error: Throwable) -> Unit,
    modifier: Modifier = Modifier,
    successCondition: SuccessCondition = SuccessCondition.StateHasNonNullModel,
    loading: @Composable (model1: A?, model2: B?) -> Unit = { _, _ -> DefaultLoadingIndicator() },
    success: @Composable (model1: A, model2: B) -> Unit
) {
    // Both states go through the same successCondition, so one mapping rule governs the pair.
    val mappedState1 = successCondition.map(state1)
    val mappedState2 = successCondition.map(state2)
    // Keyed on both classes, so a fade starts when either state changes kind, for example
    // (Success, Loading) to (Success, Success). A change of model alone does not start one.
    updateTransition(Pair(mappedState1, mappedState2), label = "LoadingUiTransition").Crossfade(
        modifier = modifier,
        contentKey = { it.first::class to it.second::class },
    ) { (s1, s2) ->
        if (s1 is DataState.Success && s2 is DataState.Success) {
            success(s1.model, s2.model)
        } else if (s1 is DataState.Error) {
            error(s1.model, s2.model, s1.error)
        } else if (s2 is DataState.Error) {
            error(s1.model, s2.model, s2.error)
        } else {
            loading(s1.model, s2.model)
        }
    }
}

@Composable
fun <A, B> LoadingUi(
    state1: DataState<A>,
    state2: DataState<B>,
    onErrorButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    successCondition: SuccessCondition = SuccessCondition.StateHasNonNullModel,
    loading: @Composable (model1: A?, model2: B?) -> Unit = { _, _ -> DefaultLoadingIndicator() },
    errorMessage: @Composable (model1: A?, model2: B?, cause: Throwable) -> String? = { _, _, _ -> null },
    errorMessageColor: Color = AppColors.swatch3,
    errorButtonText: String? = null,
    success: @Composable (model1: A, model2: B) -> Unit
) {
    // Both models are passed to errorMessage, so the message can depend on either cached value,
    // and the button action is onErrorButtonClick.
    LoadingUi(
        state1,
        state2,
        error = { model1, model2, error ->
            PalcyError(
                modifier = Modifier.fillMaxSize(),
                message = errorMessage(model1, model2, error),
                messageColor = errorMessageColor,
                buttonText = errorButtonText,
                buttonAction = onErrorButtonClick
            )
        },
        modifier = modifier,
        successCondition = successCondition,
        loading = loading,
        success = success
    )
}
