/*
 * Pairs a single sign with a list of fortunes and a cluster value.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteCluster

data class RemoteHoroscopeProfileV2(
    val sign: RemoteHoroscopeSignV2,
    val fortunes: List<RemoteHoroscopeFortuneV2>,
    val cluster: RemoteCluster,
)
