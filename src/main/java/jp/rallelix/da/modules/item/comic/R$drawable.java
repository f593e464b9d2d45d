/*
 * Holds four public static int drawable constants for the comic item module; the private
 * constructor blocks instantiation.
 */
package jp.rallelix.da.modules.item.comic;

public final class R$drawable {
    public static int drawable_7f0801bf = 2131231167;
    public static int drawable_7f0801c0 = 2131231168;
    public static int drawable_7f0801c1 = 2131231169;
    public static int drawable_7f0801c2 = 2131231170;
    
    private R$drawable() {
    }
}
