/*
 * Holds seven public static int fields set to fixed hexadecimal values. They are not final, and
 * the private constructor blocks instances.
 */
package jp.rallelix.da.modules.feature.announcement;

public final class R$id {
    public static int a = 0x7f0a0092;

    public static int b = 0x7f0a015e;

    public static int c = 0x7f0a0161;

    public static int d = 0x7f0a02df;

    public static int e = 0x7f0a02fe;

    public static int f = 0x7f0a03ce;

    public static int g = 0x7f0a040e;

    private R$id() {}
}
