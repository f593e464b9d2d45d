/*
 * Empty final class with no fields, no methods and only the implicit public constructor.
 */
package jp.rallelix.da.modules.feature.comic;

public final class ComicPlaceholderR {
}
