/*
 * Holds no attr constants; its private constructor prevents instantiation.
 */
package jp.rallelix.da.modules.util.roundedcornerimageview;

public final class R$attr {
    private R$attr() {
    }
}
