/*
 * Holds eighteen public static, non-final int fields, a through r, whose fixed hexadecimal values
 * rise in letter order. The private constructor blocks instances.
 */
package jp.rallelix.da.modules.feature.comic;

public final class R$layout {
    public static int a = 0x7f0d0051;

    public static int b = 0x7f0d0052;

    public static int c = 0x7f0d0059;

    public static int d = 0x7f0d0088;

    public static int e = 0x7f0d0089;

    public static int f = 0x7f0d008a;

    public static int g = 0x7f0d008b;

    public static int h = 0x7f0d008c;

    public static int i = 0x7f0d008d;

    public static int j = 0x7f0d008e;

    public static int k = 0x7f0d0090;

    public static int l = 0x7f0d0091;

    public static int m = 0x7f0d0092;

    public static int n = 0x7f0d0093;

    public static int o = 0x7f0d0094;

    public static int p = 0x7f0d0097;

    public static int q = 0x7f0d0098;

    public static int r = 0x7f0d00c2;

    private R$layout() {}
}
