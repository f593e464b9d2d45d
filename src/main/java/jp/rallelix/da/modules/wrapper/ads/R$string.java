/*
 * Holds no string constants; its private constructor prevents instantiation.
 */
package jp.rallelix.da.modules.wrapper.ads;

public final class R$string {
    private R$string() {
    }
}
