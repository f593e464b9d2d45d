/*
 * Holds six public static, non-final int fields with fixed hexadecimal values, and the private
 * constructor prevents instances.
 */
package jp.rallelix.da.modules.feature.author;

public final class R$layout {
    public static int a = 0x7f0d004d;

    public static int b = 0x7f0d0082;

    public static int c = 0x7f0d0083;

    public static int d = 0x7f0d0084;

    public static int e = 0x7f0d0085;

    public static int f = 0x7f0d0155;

    private R$layout() {}
}
