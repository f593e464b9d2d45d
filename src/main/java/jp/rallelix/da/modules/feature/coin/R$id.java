/*
 * Declares no fields, and its private constructor alone prevents outside instantiation.
 */
package jp.rallelix.da.modules.feature.coin;

public final class R$id {
    private R$id() {}
}
