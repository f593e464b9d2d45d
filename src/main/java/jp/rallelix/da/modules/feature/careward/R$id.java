/*
 * Holds nine public static int fields, a through i, with fixed hexadecimal values. They are not
 * final, and the private constructor blocks instances.
 */
package jp.rallelix.da.modules.feature.careward;

public final class R$id {
    public static int a = 0x7f0a015e;

    public static int b = 0x7f0a0161;

    public static int c = 0x7f0a02df;

    public static int d = 0x7f0a02fe;

    public static int e = 0x7f0a0309;

    public static int f = 0x7f0a038a;

    public static int g = 0x7f0a040b;

    public static int h = 0x7f0a040c;

    public static int i = 0x7f0a040d;

    private R$id() {}
}
