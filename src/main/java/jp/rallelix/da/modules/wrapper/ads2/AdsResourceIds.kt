/*
 * Holds three resource IDs: the ads test-mode flag and two ad strings.
 */
package jp.rallelix.da.modules.wrapper.ads2

val testModeFlag = R.bool.ads_test_mode

val errorString = R.string.ads_error

val rewardString = R.string.ads_reward
