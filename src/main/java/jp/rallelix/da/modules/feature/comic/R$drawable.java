/*
 * Holds twenty-seven public static, non-final int fields with fixed hexadecimal values: lowercase
 * a through z plus uppercase A. The private constructor blocks instances.
 */
package jp.rallelix.da.modules.feature.comic;

public final class R$drawable {
    /**
     * Java names are case-sensitive, so A is a separate field from a. Its value is the largest in
     * the class, one above z's.
     */
    public static int A = 0x7f080345;

    public static int a = 0x7f080125;

    public static int b = 0x7f080126;

    public static int c = 0x7f080128;

    public static int d = 0x7f080129;

    public static int e = 0x7f08012a;

    public static int f = 0x7f08012b;

    public static int g = 0x7f08012e;

    public static int h = 0x7f08012f;

    public static int i = 0x7f080130;

    public static int j = 0x7f080134;

    public static int k = 0x7f080135;

    public static int l = 0x7f080185;

    public static int m = 0x7f080187;

    public static int n = 0x7f08018d;

    public static int o = 0x7f080256;

    public static int p = 0x7f080257;

    public static int q = 0x7f08033b;

    public static int r = 0x7f08033c;

    public static int s = 0x7f08033d;

    public static int t = 0x7f08033e;

    public static int u = 0x7f08033f;

    public static int v = 0x7f080340;

    public static int w = 0x7f080341;

    public static int x = 0x7f080342;

    public static int y = 0x7f080343;

    public static int z = 0x7f080344;

    private R$drawable() {}
}
