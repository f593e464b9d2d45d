/*
 * Holds no id constants; its private constructor prevents instantiation.
 */
package jp.rallelix.da.modules.item.loading;

public final class R$id {
    private R$id() {
    }
}
