/*
 * Holds nine public static int id constants for the comic item module, read as static fields; the
 * private constructor keeps the class from being instantiated.
 */
package jp.rallelix.da.modules.item.comic;

public final class R$id {
    public static int id_7f0a0224 = 2131362340;
    public static int id_7f0a0225 = 2131362341;
    public static int id_7f0a02f4 = 2131362548;
    public static int id_7f0a0312 = 2131362578;
    public static int id_7f0a038e = 2131362702;
    public static int id_7f0a03c0 = 2131362752;
    public static int id_7f0a03c2 = 2131362754;
    public static int id_7f0a03c3 = 2131362755;
    public static int id_7f0a03c8 = 2131362760;
    
    private R$id() {
    }
}
