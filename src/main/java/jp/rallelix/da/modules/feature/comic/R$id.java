/*
 * Holds twenty-six public static, non-final int fields, a through z, with fixed hexadecimal
 * values. The private constructor blocks instances.
 */
package jp.rallelix.da.modules.feature.comic;

public final class R$id {
    public static int a = 0x7f0a003d;

    public static int b = 0x7f0a003e;

    public static int c = 0x7f0a003f;

    /**
     * d and e hold the same values as field a in the author and announcement R$id classes,
     * respectively.
     */
    public static int d = 0x7f0a0091;

    public static int e = 0x7f0a0092;

    public static int f = 0x7f0a00cf;

    public static int g = 0x7f0a00fc;

    public static int h = 0x7f0a0104;

    public static int i = 0x7f0a0109;

    public static int j = 0x7f0a01b3;

    public static int k = 0x7f0a01b6;

    public static int l = 0x7f0a0215;

    public static int m = 0x7f0a0228;

    public static int n = 0x7f0a02e1;

    public static int o = 0x7f0a02f8;

    public static int p = 0x7f0a02fb;

    public static int q = 0x7f0a0364;

    public static int r = 0x7f0a038b;

    public static int s = 0x7f0a038c;

    public static int t = 0x7f0a038d;

    public static int u = 0x7f0a0391;

    public static int v = 0x7f0a03b5;

    public static int w = 0x7f0a03c1;

    /**
     * x matches announcement f and author o. These classes share values but not fields, so
     * reassigning one does not change the others.
     */
    public static int x = 0x7f0a03ce;

    public static int y = 0x7f0a03cf;

    public static int z = 0x7f0a03f7;

    private R$id() {}
}
