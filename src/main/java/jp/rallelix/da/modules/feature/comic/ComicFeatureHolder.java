/*
 * Empty final class with no members, state or behavior.
 */
package jp.rallelix.da.modules.feature.comic;

public final class ComicFeatureHolder {
}
