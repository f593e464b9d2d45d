/*
 * Wraps the newcomer feature shared by the screen and its comic rows.
 */
package jp.rallelix.da.modules.feature.feature.newcomer

import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature

data class NewcomerFeatureModel(
    val newcomerFeature: NewcomerFeature
)
