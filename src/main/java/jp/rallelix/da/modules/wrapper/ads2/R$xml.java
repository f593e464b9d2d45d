/*
 * Holds no xml constants; its private constructor prevents instantiation.
 */
package jp.rallelix.da.modules.wrapper.ads2;

public final class R$xml {
    private R$xml() {
    }
}
