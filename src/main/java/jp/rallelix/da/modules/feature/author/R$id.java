/*
 * Holds fifteen public static, non-final int fields, a through o, with fixed hexadecimal values.
 * The private constructor keeps the class uninstantiable.
 */
package jp.rallelix.da.modules.feature.author;

public final class R$id {
    public static int a = 0x7f0a0091;

    public static int b = 0x7f0a00ae;

    public static int c = 0x7f0a00af;

    public static int d = 0x7f0a00b0;

    public static int e = 0x7f0a00b1;

    public static int f = 0x7f0a00b3;

    public static int g = 0x7f0a00b5;

    public static int h = 0x7f0a00b6;

    public static int i = 0x7f0a00b7;

    public static int j = 0x7f0a00b8;

    public static int k = 0x7f0a00b9;

    public static int l = 0x7f0a00ba;

    public static int m = 0x7f0a02fb;

    public static int n = 0x7f0a0313;

    /**
     * Holds the same value as field f in the announcement package's R$id.
     */
    public static int o = 0x7f0a03ce;

    private R$id() {}
}
