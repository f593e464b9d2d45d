/*
 * Holds the inclusive character-count bounds within which posting is enabled.
 */
package jp.rallelix.da.modules.feature.dalrero

val textLengthRange = 1..1000
