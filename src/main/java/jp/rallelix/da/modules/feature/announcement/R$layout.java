/*
 * Holds one public static int field, and its private constructor blocks instances.
 */
package jp.rallelix.da.modules.feature.announcement;

public final class R$layout {
    public static int a = 0x7f0d004c;

    private R$layout() {}
}
