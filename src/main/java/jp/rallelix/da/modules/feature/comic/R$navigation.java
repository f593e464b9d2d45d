/*
 * Contains no fields, and its private constructor stops instances from being created.
 */
package jp.rallelix.da.modules.feature.comic;

public final class R$navigation {
    private R$navigation() {}
}
