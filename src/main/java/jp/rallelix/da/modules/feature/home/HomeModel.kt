package jp.rallelix.da.modules.feature.home

import jp.rallelix.da.modules.model.palcy.homes.HomeLayout

/**
 * ホーム画面のmodel
 */
data class HomeModel(
    val layout: HomeLayout
)
