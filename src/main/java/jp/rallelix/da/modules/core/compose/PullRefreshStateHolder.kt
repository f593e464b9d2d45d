@file:OptIn(ExperimentalMaterialApi::class)

package jp.rallelix.da.modules.core.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Stable

// Wraps the material pull-refresh state.
@Stable
class PullRefreshStateHolder internal constructor(val material: PullRefreshState)
